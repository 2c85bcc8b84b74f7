/*
 * Shows the shop management menu and opens a screen for each entry the user taps. On startup it
 * reads the shop's check status from the launching intent and turns it into the label of the
 * master-info entry. It also listens on EventBus for ShopEvent so that the label can change later.
 * Taps create fragments in fl_top_content, passing the current label or the launch status as
 * arguments, or start the address manager activity. Registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.peltafen.manager.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseFragment;
import com.peltafen.manager.shop.address.AddressManagerActivity;
import com.peltafen.manager.utils.UIUtils;
import com.peltafen.manager.view.MeMenuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends BaseActivity {

    @InjectView(R.id.back)
    ImageView mBack;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.iv_cart)
    ImageButton mIvCart;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.me_shop_info)
    MeMenuView mMeShopInfo;
    @InjectView(R.id.me_master_info)
    MeMenuView mMeMasterInfo;
    @InjectView(R.id.me_shop_classify)
    MeMenuView mMeShopClassify;
    @InjectView(R.id.me_carriage)
    MeMenuView mMeCarriage;
    @InjectView(R.id.me_refund_address)
    MeMenuView mMeRefundAddress;
    @InjectView(R.id.me_staff_manager)
    MeMenuView mMeStaffManager;
    @InjectView(R.id.loading)
    RelativeLayout rl_loading;

    /**
     * Check status from the launching intent; set once in initView and not updated by ShopEvent.
     */
    private int isCheck;

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.activity_shop);

        ButterKnife.inject(this);

        EventBus.getDefault().register(this);

        // An absent extra counts as 0, so the entry shows the first-time application label.
        isCheck = getIntent().getIntExtra("isCheck", 0);
        reFreshPager(isCheck);
    }

    /**
     * Kept as a field so onClick can hand the current label to KeeperInfoFragment.
     */
    String checkName = "";
    private void reFreshPager(int isCheck) {
        // Maps -1, 0, 1 and 2 to labels, with 1 and 2 sharing one. Any other value, such as the 3
        // that ShopInfoFragment posts, leaves checkName as it was, which is initially empty.
        switch (isCheck) {
            case -1:
                checkName = "重新申请开店";
                break;

            case 0:
                checkName = "申请开店";
                break;

            case 1:
                checkName = "开店信息";
                break;

            case 2:
                checkName = "开店信息";
                break;

            default:

                break;
        }
        mMeMasterInfo.setMenuText(checkName);


    }

    @Override
    protected void initTitle() {
        super.initTitle();
        mTvTitle.setText("店铺管理");
    }


    @OnClick({R.id.me_master_info, R.id.me_shop_info, R.id.me_shop_classify, R.id.me_carriage, R.id.me_refund_address, R.id.me_staff_manager})
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.me_master_info:
                bundle = new Bundle();
                // The fragment receives the label text, not the numeric status.
                bundle.putString("checkName",checkName);

                KeeperInfoFragment bindMasterFragment = new KeeperInfoFragment();

                bindMasterFragment.setArguments(bundle);

                startFragment(bindMasterFragment);
                break;
            case R.id.me_shop_info:
                bundle = new Bundle();
                bundle.putInt("isCheck", isCheck);
                ShopInfoFragment shopInfoFragment = new ShopInfoFragment();

                shopInfoFragment.setArguments(bundle);

                startFragment(shopInfoFragment);
                break;
            case R.id.me_shop_classify:
                BaseFragment classifyFragment = new ClassifyFragment();
                startFragment(classifyFragment);
                break;
            case R.id.me_carriage:
                CarriageFragment carriageFragment = new CarriageFragment();

                startFragment(carriageFragment);
                break;
            case R.id.me_refund_address:
                UIUtils.startActivity(AddressManagerActivity.class);
                break;

        }
    }

    /**
     * Delivered on the main thread, so reFreshPager can update the menu view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ShopEvent event){
        // Only the label changes. The isCheck field still holds the launch value later passed to
        // ShopInfoFragment.
        reFreshPager(event.isCheck);
    }

    /**
     * Every menu fragment goes into the fl_top_content container.
     */
    public void startFragment(BaseFragment fragment) {
        startFragment(fragment, R.id.fl_top_content);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so the bus stops holding and delivering to this
        // activity once it is destroyed.
        super.onDestroy();
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }

}
