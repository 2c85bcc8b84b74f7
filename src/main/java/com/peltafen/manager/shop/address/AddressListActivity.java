/*
 * Shows saved addresses so the user can pick one, with AddressListPager placed in flContent. The
 * "manage" text opens AddressManagerActivity. The add button stacks an AddressAddFragment into
 * fl_top_content above the list. A local broadcast receiver, registered in init and unregistered
 * in onDestroy, rebuilds the list when the fragment reports a save. When a row is picked, the
 * pager sends the result back through setResult.
 */
package com.peltafen.manager.shop.address;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.UIUtils;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseActivity {

    /**
     * AddressListPager uses this as the result code when a row is picked.
     */
    public static final int CODE_RESULT = 2; //返回结果
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton ivCart;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.fl_content)
    FrameLayout flContent;
    @InjectView(R.id.fl_top_content)
    FrameLayout flTopContent;
    private AddressListPager addressListPager;


    @Override
    protected void init() {
        super.init();
        registerBroadCast();
    }

    @Override
    protected void initView() {
        super.initView();
        // The content view has to be set before ButterKnife.inject, because inject looks the views
        // up in it.
        setContentView(R.layout.activity_adress);
        ButterKnife.inject(this);
        refreshPager();//刷新列表数据
    }

    /**
     * The old view is removed and a new AddressListPager replaces the old one, instead of the
     * existing pager being updated.
     */
    private void refreshPager() {
        flContent.removeAllViews();
        addressListPager = new AddressListPager(this);
        View view = addressListPager.initView();
        addressListPager.show();
        flContent.addView(view);
    }

    /**
     * Hides the cart icon, shows the "管理" (manage) text, and makes the back arrow close the
     * activity.
     */
    @Override
    protected void initTitle() {
        tvTitle.setText("请选择退货地址");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("管理");
        ivCart.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_add_address, R.id.tv_right})
    public void onClick(View view) {
        // Without a connection, neither button does anything.
        if (!NetWorkUtil.isConnection())
            return;
        switch (view.getId()) {
            case R.id.btn_add_address:
                AddressAddFragment fragment = new AddressAddFragment();
                // Clearing the shared bundle entry makes the fragment's load see null and open in
                // add mode rather than reuse an address left there earlier.
                BaseFragment.bundle.putSerializable(Constants.TO_MODIFY_ADDRESS, null);
                startFragment(fragment);
                break;
            case R.id.tv_right:
                UIUtils.startActivity(new Intent(this, AddressManagerActivity.class));
                break;
        }
    }

    public void startFragment(BaseFragment fragment) {
        //开始页面
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added into fl_top_content over the list. Because it goes on the back
        // stack, Back removes it instead of closing the activity.
        ft.add(R.id.fl_top_content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

/***************************注册本地广播************************************/

    private BroadcastReceiver mReceiver;

    /**
     * 注册广播
     */
    private void registerBroadCast() {
        // lbm is not declared in this class; it is set here and checked in
        // unRegisterLocalBroadcastReceiver.
        lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BROADCAST_REFRESH_ADDRESS_LIST);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the list-refresh action is in the filter; the check keeps the rebuild tied
                // to that action.
                if (intent.getAction().equals(Constants.BROADCAST_REFRESH_ADDRESS_LIST)) {
                    refreshPager();
                }

            }
        };
        lbm.registerReceiver(mReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        // Both are null if init never registered the receiver; the check avoids unregistering in
        // that case.
        if (lbm != null && mReceiver != null)
            lbm.unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
    }
}
