/*
 * Shows the merchant's delivery addresses. initView inflates the layout, binds the views and
 * builds an AddressManagerPager whose view fills fl_content. init registers a local receiver that
 * rebuilds that pager whenever the refresh-address-manager action arrives. The add button and the
 * rows' edit buttons open AddressAddFragment on top of the list through startFragment, passing the
 * address to edit, or null, through the static BaseFragment.bundle. onDestroy unregisters the
 * receiver.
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
 * 管理收货地址
 */

public class AddressManagerActivity extends BaseActivity {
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

    /**
     * Replaced by a new instance on every refreshPager call.
     */
    private AddressManagerPager addressManagerPager;
    private BroadcastReceiver mReceiver;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void init() {
        super.init();
        //注册广播
        registerBroadCast();
    }


    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_adress);
        ButterKnife.inject(this);
        // Views must be injected before this call, because refreshPager writes into flContent.
        refreshPager();
    }

    /**
     * Discards the old list view and builds a new pager instead of updating the old one in place.
     * After a refresh broadcast, for example, the whole list view is rebuilt from scratch.
     */
    private void refreshPager() {
        flContent.removeAllViews();
        addressManagerPager = new AddressManagerPager(this);
        View view = addressManagerPager.initView();
        addressManagerPager.show();
        flContent.addView(view);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvTitle.setText("管理收货地址");
        tvRight.setVisibility(View.GONE);
        ivCart.setVisibility(View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_add_address})
    public void onClick(View view) {
        // With no connection the click is silently ignored.
        if (NetWorkUtil.isConnection()) {
            switch (view.getId()) {
                case R.id.btn_add_address:
                    AddressAddFragment addFragment = new AddressAddFragment();
                    // The shared static bundle may still hold the bean put there by an earlier
                    // edit; writing null means the fragment receives no address for this add.
                    BaseFragment.bundle.putSerializable(Constants.TO_MODIFY_ADDRESS,null);
                    startFragment(addFragment);
                    break;
            }
        }
    }


    /**
     * Adds rather than replaces, so the list stays beneath the fragment in fl_top_content. The
     * back-stack entry lets Back remove the fragment instead of finishing the activity.
     */
    public void startFragment(BaseFragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fl_top_content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * 注册广播
     */
    private void registerBroadCast() {
        //获取广播实例
        lbm = LocalBroadcastManager.getInstance(UIUtils.getContext());
        //定义意图过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.BROADCAST_REFRESH_ADDRESS_MANAGER);
        //定义广播接收器
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Checks the action again, although the filter admits only this one action.
                if (intent.getAction().equals(Constants.BROADCAST_REFRESH_ADDRESS_MANAGER)) {
                    refreshPager();
                }
            }
        };
        //注册本地广播监听器
        lbm.registerReceiver(mReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void unRegisterLocalBroadcastReceiver() {
        // Skips unregistering when either the broadcast manager or the receiver was never set.
        if (lbm != null && mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterLocalBroadcastReceiver();
    }

}
