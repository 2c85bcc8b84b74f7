/*
 * Shows the user's income figures and routes to withdrawal and to two record screens. load fetches
 * an IncomeManagerBean through IncomeManagerProtocol and keeps it in mIncomeManagerBean, which
 * fillData and jumpTiCash both read. createSuccessView inflates and binds the layout, then
 * registers a local broadcast receiver. A refresh broadcast reruns load on a background thread and
 * then fillData on the UI thread. onDestroy unregisters the receiver.
 */
package com.peltafen.manager.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.income.data.bean.IncomeManagerBean;
import com.peltafen.manager.income.data.protocol.IncomeManagerProtocol;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.MeMenuView;

/**
 * Description:收入管理
 */
public class IncomeManagerFragment extends BaseFragment {
    //标题栏
    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;

    @InjectView(R.id.tv_money_tixian)
    TextView mTvMoneyTixian;
    //提现按钮
    @InjectView(R.id.tv_tixian)
    TextView mTvTixian;
    //总收益
    @InjectView(R.id.tv_total_money)
    TextView tv_total_money;
    //待结算
    @InjectView(R.id.tv_stay_income)
    TextView tv_stay_income;
    //已经提现
    @InjectView(R.id.tv_total_income)
    TextView tv_total_income;

    @InjectView(R.id.me_earn_detail)
    MeMenuView mMeEarnDetail;
    @InjectView(R.id.me_tiian_detail)
    MeMenuView mMeTiianDetail;
    @InjectView(R.id.ll_income_all)
    LinearLayout ll_income_all;

    /**
     * The background load writes this field and UI-thread code reads it. It is null until load
     * assigns it, and both readers check for null before use.
     */
    private IncomeManagerBean mIncomeManagerBean;
    private LocalBroadcastManager mLbm;
    private BroadcastReceiver mReceiver;

    /**
     * fillData is posted only after load has returned, so the UI thread reads the newly fetched
     * bean. The status value that load returns is ignored here.
     */
    private void refreshData() {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                //子线程发送请求
                load();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //主线程更新UI
                        fillData();
                    }
                });
            }
        });
    }


    @Override
    public int load() {
        IncomeManagerProtocol incomeManagerProtocol = new IncomeManagerProtocol();
        // The bean is stored before it is checked, so fillData and jumpTiCash see whatever the
        // protocol returned, even a null.
        mIncomeManagerBean = incomeManagerProtocol.load();
        return checkDatas(mIncomeManagerBean);
    }

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_income_manager);
        // Binding happens before the receiver is registered, so a refresh that reaches fillData
        // finds the text views already set.
        ButterKnife.inject(this, view);
        super.createSuccessView();

        //注册广播
        registerBroadCast();

        return view;
    }

    @Override
    protected void fillData() {
        super.fillData();
        if (mIncomeManagerBean == null) {
            ToastUtils.showToast("请稍后再试");
        } else {
            // Each text is a yuan sign joined to the bean value as Java prints it. For example, a
            // balance of 12.5 shows as ￥12.5. Note which bean value is written to which view.
            tv_stay_income.setText("￥" + mIncomeManagerBean.totalincome);
            mTvMoneyTixian.setText("￥" + mIncomeManagerBean.balance);
            tv_total_income.setText("￥" + mIncomeManagerBean.hasGetCash);
            tv_total_money.setText("￥" + mIncomeManagerBean.totalamount);

        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the back button and the title stay visible in this title bar.
        mTvRight.setVisibility(View.GONE);
        mIvCart.setVisibility(View.GONE);

        mTvTitle.setText(UIUtils.getString(R.string.title_income_manager));
    }


    @OnClick({R.id.tv_tixian, R.id.me_earn_detail, R.id.me_tiian_detail})
    @Override
    public void onClick(View v) {

        // Without a connection a click does nothing and shows no message.
        if (NetWorkUtil.isConnection()) {
            switch (v.getId()) {
                case R.id.tv_tixian:
                    jumpTiCash();
                    break;
                case R.id.me_earn_detail:
                    startFragment(new IncomeListFragment());
                    break;
                case R.id.me_tiian_detail:
                    startFragment(new TiCashRecordFragment());
                    break;
            }
        }


    }

    //跳转提现界面
    private void jumpTiCash() {
        if (mIncomeManagerBean == null) {
            ToastUtils.showToast("请稍后再试");
        } else {
            // For example, with flag 1 and min 100, a balance of 80 shows a toast with 100.0,
            // while a balance of 150 or exactly 100 opens TiCashActivity.
            double min = mIncomeManagerBean.mincash;//最小提现金额
            double balance = mIncomeManagerBean.balance;//剩余可提现金额
            // Any flag other than 1 blocks withdrawal and shows the bean's msg, whatever the
            // balance is.
            if (mIncomeManagerBean.flag == 1) {
                //可以提现
                if (balance < min) {
                    ToastUtils.showToast("可提现金额必须大于" + min + "元");
                } else {
                    startActivity(new Intent(UIUtils.getContext(), TiCashActivity.class));
                }
            } else {
                ToastUtils.showToast(String.valueOf(mIncomeManagerBean.msg));
            }
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerBroadCast() {
        mLbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BROADCAST_REFRESH_INCOMEMANAGER);
        // The receiver reloads the page from the network each time the refresh action arrives.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only this action, so this check repeats what the filter
                // already does.
                if (action.equals(Constants.BROADCAST_REFRESH_INCOMEMANAGER)) { // 刷新页面
                    refreshData();
                }
            }
        };
        mLbm.registerReceiver(mReceiver, filter);
    }


    /**
     * 取消广播注册
     */
    private void unRegisterLocalBroadcastReceiver() {
        // If registerBroadCast never ran, both fields are null and there is nothing to unregister.
        if (mLbm != null && mReceiver != null) {
            mLbm.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops later refresh broadcasts from running load and fillData for a
        // destroyed fragment.
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
    }

}
