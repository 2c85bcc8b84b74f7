/*
 * Binds ShopActivity's title bar, six menu entries and loading overlay to its fields. Clicks on
 * all six menu entries go to the activity's single onClick, and each listener passes the tapped
 * view on so onClick can tell the entries apart by id. reset nulls every field that inject set.
 */
package com.peltafen.manager.shop;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.MeMenuView;

public class ShopActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails with the quoted field
   * name instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ShopActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    // Each menu listener forwards the tapped view p0 unchanged, so the activity's switch sees ids
    // such as me_shop_info.
    view = finder.findRequiredView(source, R.id.me_shop_info, "field 'mMeShopInfo' and method 'onClick'");
    target.mMeShopInfo = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_master_info, "field 'mMeMasterInfo' and method 'onClick'");
    target.mMeMasterInfo = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_shop_classify, "field 'mMeShopClassify' and method 'onClick'");
    target.mMeShopClassify = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_carriage, "field 'mMeCarriage' and method 'onClick'");
    target.mMeCarriage = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_refund_address, "field 'mMeRefundAddress' and method 'onClick'");
    target.mMeRefundAddress = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The staff entry is wired like the others; what a tap on it does is decided only by the
    // activity's onClick switch.
    view = finder.findRequiredView(source, R.id.me_staff_manager, "field 'mMeStaffManager' and method 'onClick'");
    target.mMeStaffManager = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // rl_loading gets no listener; it is only bound as a field.
    view = finder.findRequiredView(source, R.id.loading, "field 'rl_loading'");
    target.rl_loading = (RelativeLayout) view;
  }

  /**
   * Clears the same fields that inject assigned; the anonymous listeners remain set on their
   * views.
   */
  public static void reset(ShopActivity target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mMeShopInfo = null;
    target.mMeMasterInfo = null;
    target.mMeShopClassify = null;
    target.mMeCarriage = null;
    target.mMeRefundAddress = null;
    target.mMeStaffManager = null;
    target.rl_loading = null;
  }
}
