/*
 * Drives the home screen. It loads today's order count, sales and a notice list on a background
 * thread, then shows them on the UI thread. The management tiles open as fragments in the top
 * content frame. The loaded isCheck value shows or hides the open-shop banner and gates the shop
 * and product tiles. Loads start from initView, onResume and any ShopEvent. onDestroy stops the
 * blinking animation, clears the bound views and unregisters from EventBus.
 */
package com.peltafen.manager.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseApplication;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.h5.H5Activity;
import com.peltafen.manager.income.IncomeManagerFragment;
import com.peltafen.manager.order.manager.OrderManagerFragment;
import com.peltafen.manager.product.list.ProductManagerFragment;
import com.peltafen.manager.settings.SettingsFragment;
import com.peltafen.manager.shop.KeeperInfoFragment;
import com.peltafen.manager.shop.ShopActivity;
import com.peltafen.manager.shop.ShopEvent;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.ThreadUtils;
import com.peltafen.manager.utils.ToastUtils;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.utils.UpdateManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {


    /**
     * Filled by the view injector once the layout is set, and nulled again by ButterKnife.reset in
     * onDestroy.
     */
    @InjectView(R.id.tv_today_order)
    TextView mTvTodayOrder;
    @InjectView(R.id.tv_today_money)
    TextView mTvTodayMoney;
    @InjectView(R.id.rl_income_manager)
    RelativeLayout mRlIncomeManager;
    @InjectView(R.id.rl_order_manager)
    RelativeLayout mRlOrderManager;
    @InjectView(R.id.rl_contact_kefu)
    RelativeLayout mRlContactKefu;
    @InjectView(R.id.rl_shop_manager)
    RelativeLayout rl_shop_manager;
    @InjectView(R.id.rl_product_manager)
    RelativeLayout mRlProductManager;
    @InjectView(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @InjectView(R.id.rl_open_shop)
    RelativeLayout rl_open_shop;
    @InjectView(R.id.tv_more)
    TextView tvMore;
    @InjectView(R.id.tv_open)
    TextView tvOpen;
    @InjectView(R.id.rlc_home)
    RecyclerView rlcHome;
    @InjectView(R.id.fl_top_content)
    FrameLayout flTopContent;
    @InjectView(R.id.loading)
    RelativeLayout rl_loading;

    /**
     * The offline dialog. It is non-null only between being built in judgeNet and being dismissed
     * through one of judgeNet's two paths.
     */
    private AlertDialog mDialog;
    /**
     * Snapshot of the last non-null load, written on the background thread and read on the UI
     * thread. A null load leaves the previous values in place.
     */
    private Double todaySales;
    private String todayOrderNum;
    private List<InformBean> informList;
    private HomeBean homeBean;
    /**
     * Kept so refreshUI can remove the previous listener before adding a new one; otherwise each
     * refresh would add another click handler.
     */
    private OnItemClickListener noticeClick;
    private ObjectAnimator animator;

    @Override
    protected void init() {
        UpdateManager updateManager = new UpdateManager(this, "交给服务器了");
        updateManager.checkUpdate();
        getDeviceID();
        // Needed for onDataSynEvent to receive ShopEvents; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);//注册
    }

    private void getDeviceID() {

        // The callback picks one of two branches depending on whether READ_PHONE_STATE is granted.
        performCodeWithPermission("请求获取设备ID", new PermissionCallback() {
            @Override
            public void hasPermission() {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String deviceMID = telephonyManager.getDeviceId();
                // Reading the id back from preferences means both branches set Constants.MID the
                // same way. Without the permission, whatever an earlier run stored is used.
                SpUtils.saveString(Constants.SP_KEY_MID, deviceMID);
                Constants.MID = SpUtils.getString(Constants.SP_KEY_MID);
            }

            @Override
            public void noPermission() {
                Constants.MID = SpUtils.getString(Constants.SP_KEY_MID);
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void initView() {
        super.initView();

        // The layout must be set before ButterKnife.inject, because inject finds views in it.
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        // Fades tvOpen from 1 to 0 and back to 1 over 1500 ms, repeating forever, so it blinks
        // about once every 1.5 seconds until onDestroy cancels it.
        animator = ObjectAnimator.ofFloat(tvOpen, "alpha", 1.0f, 0.0f, 1.0f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        judgeNet();
        requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        judgeNet();
        requestData();
    }

    /**
     * The network load runs off the UI thread. Only the hop back to the UI thread touches views.
     */
    private void requestData() {
        ThreadUtils.runOnBackThread(new Runnable() {
            @Override
            public void run() {
                HomeProtocol protocol = new HomeProtocol();
                homeBean = protocol.load();
                // A failed load returning null skips these assignments, but refreshUI still runs
                // with the earlier values.
                if (homeBean != null) {
                    todaySales = homeBean.todaySales;
                    todayOrderNum = homeBean.todayOrderNum;
                    informList = homeBean.informList;
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Views are reset at destroy; a load that lands after it has nothing to show.
                        if (mTvTodayOrder != null) refreshUI();
                    }
                });
            }
        });
    }

    /**
     * Called on the UI thread. It applies the banner state, the order count and the sales text,
     * then rebuilds the notice list. Sales are shown only when present, by plain concatenation:
     * 12.5 shows as "￥12.5" and 100.0 as "￥100.0".
     */
    private void refreshUI() {
        dealOpenShop();
//        今日订单
        mTvTodayOrder.setText(todayOrderNum);
//        今日销售额
        if (todaySales != null) mTvTodayMoney.setText("￥" + todaySales);
        // Turning off vertical scrolling stops the notice list from scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(UIUtils.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rlcHome.setLayoutManager(layoutManager);
        // A fresh adapter is built from informList on every refresh, so the positions below index
        // the same list the adapter shows.
        rlcHome.setAdapter(new HomeAdapter(informList));
        // On the first refresh noticeClick is still null, so nothing earlier is removed.
        rlcHome.removeOnItemTouchListener(noticeClick);
        rlcHome.addOnItemTouchListener(noticeClick = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The tapped notice's id is appended as a query parameter. An id of 42 opens
                // URL_HOME_NOTICE + "?id=42" in H5Activity.
                InformBean informBean = informList.get(position);
                String id = informBean.id;
                Intent intent = new Intent(UIUtils.getContext(), H5Activity.class);
                intent.putExtra(Constants.INTENT_NAME_URL, Constants.URL_HOME_NOTICE + "?id=" + id);
                UIUtils.startActivity(intent);

            }
        });
    }

    private void dealOpenShop() {
        // 只有 isCheck 为 0（尚未提交开店申请）时显示开店提示
        if (homeBean != null) {
            // Before the home data loads, the banner keeps whatever visibility it already had.
            rl_open_shop.setVisibility(homeBean.isCheck == 0 ? View.VISIBLE : View.GONE);
        }
    }


    private void judgeNet() {
        // The dialog is built only once until it is dismissed, so repeated resumes while offline
        // do not stack dialogs. When mDialog exists and is showing, the else branch dismisses it.
        if (!NetWorkUtil.isConnection() && mDialog == null) {
            mDialog = new AlertDialog.Builder(this).setMessage("请检查网络").setPositiveButton("好", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button opens the system settings and clears mDialog, so a later judgeNet
                    // call while still offline builds a new dialog.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    dialog.dismiss();
                    mDialog = null;

                }
            }).setCancelable(false).show();
        } else {
            // When a connection is back, or a dialog already exists, an open dialog is dismissed
            // and forgotten.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        }
    }

    /**
     * Receives the clicks wired by the view injector and chooses the action by the id of the
     * clicked view.
     */
    @OnClick({R.id.rl_income_manager, R.id.rl_order_manager, R.id.rl_shop_manager, R.id.rl_contact_kefu, R.id.rl_product_manager, R.id.rl_setting, R.id.rl_open_shop, R.id.tv_more, R.id.tv_open})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_income_manager:
                // Fragments open in the top content frame through startFragment.
                startFragment(new IncomeManagerFragment());
                break;
//            订单管理
            case R.id.rl_order_manager:
                startFragment(new OrderManagerFragment());
                break;

//            联系客服
            case R.id.rl_contact_kefu:
                startKefu();
                break;
//            门店管理
            case R.id.rl_shop_manager:
                // ShopActivity reads the review state from the "isCheck" extra. Before the home data
                // loads that state is unknown, so the tile waits for it.
                if (homeBean == null) return;
                Intent intent = new Intent(this, ShopActivity.class);
                intent.putExtra("isCheck", homeBean.isCheck);
                startActivity(intent);
                break;
         case R.id.rl_product_manager:
                // States -1, 0 and 2 show a toast and return without opening anything. Any other
                // value opens the product screen. Nothing opens before the home data loads.
                if (homeBean == null) return;
                switch (homeBean.isCheck) {
                    case -1:
                        ToastUtils.showToast("请重新提交开店申请。。。");
                        return;
                    case 0:
                        ToastUtils.showToast("请先提交开店申请。。。");
                        return;
                    case 2:
                        ToastUtils.showToast("正在审核中。。。");
                        return;

                }
                startFragment(new ProductManagerFragment());

                break;



            case R.id.rl_setting:
                startFragment(new SettingsFragment());
                break;
            case R.id.tv_more:
                startFragment(new InformFragment());
                break;
            // Tapping the banner only hides it. The next refresh shows it again if isCheck is
            // still 0.
            case R.id.rl_open_shop:
                rl_open_shop.setVisibility(View.GONE);
                break;
            case R.id.tv_open:
                // Opening the info form also hides the banner, since the user has acted on it.
                startFragment(new KeeperInfoFragment());
                //关闭首页的开放消息
                rl_open_shop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * If the given package is installed, its launch intent is started. Otherwise a download link
     * is opened and a toast asks the user to install it.
     */
    private void startKefu() {
        boolean isInstalled = AppUtils.isAvilible(this, "com.meiqia.client");
        Intent it;
        if (isInstalled) {
            it = getPackageManager().getLaunchIntentForPackage("com.meiqia.client");

        } else {
            Uri uri = Uri.parse("http://s3-qcloud.meiqia.com/download.meiqia/meiqia_for_android.apk");
            it = new Intent(Intent.ACTION_VIEW, uri);
            ToastUtils.showToast("安装美洽客户端");
        }
        startActivity(it);


    }

    /**
     * All tiles use this overload, so every fragment lands in fl_top_content.
     */
    public void startFragment(BaseFragment fragment) {
        startFragment(fragment, R.id.fl_top_content);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the views here is what lets a late background load skip refreshUI.
        animator.cancel();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread; reloading lets the banner and tile gates follow the new shop
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ShopEvent event) {

        requestData();
    }
    /**
     * Time of the last first back press. It starts at 0, so the first press always shows the
     * toast.
     */
    private long mExitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = true;
        if(keyCode == KeyEvent.KEYCODE_BACK && fm != null) {
            if(fm.getBackStackEntryCount() == 0) {
                if((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUtils.showToast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
            } else {
                fm.popBackStack();
                isLoading(false);
                BaseApplication.getClientInstance().cancel("needCancel");
            }
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
