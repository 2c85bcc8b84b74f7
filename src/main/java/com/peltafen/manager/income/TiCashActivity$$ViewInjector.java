/*
 * Binds every view field of TiCashActivity to its layout view by id, and wires the bank row and
 * the confirm button to the activity's onClick; reset clears the same fields. inject must run
 * after the activity's content view is set, because each lookup is required and the finder fails
 * when an id is missing from source. Each view is cast to its field's type, so a layout whose view
 * for an id has another class fails at that cast.
 */
package com.peltafen.manager.income;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class TiCashActivity$$ViewInjector {
  /**
   * Looks up each id in source through the finder. The description string names the field, and the
   * method where there is one, so a failed lookup reports which binding was missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.income.TiCashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) view;
    // The bank row is stored in llBank and also gets a listener; the shared view variable is
    // reused, so the listener is attached before the variable moves on to the next id.
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'llBank' and method 'onClick'");
    target.llBank = (LinearLayout) view;
    // target is final so the anonymous listener can capture it. Each click is forwarded with the
    // clicked view, which onClick uses to tell the row from the button by id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect'");
    target.mIvSelect = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_money_tixian, "field 'mTvMoneyTixian'");
    target.mTvMoneyTixian = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_top_content, "field 'mFrameLayout'");
    target.mFrameLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_money_percent, "field 'tv_money_percent'");
    target.tv_money_percent = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money_server, "field 'tv_money_server'");
    target.tv_money_server = (TextView) view;
  }

  /**
   * Nulls the same fifteen fields that inject sets, releasing the views; the click listeners set
   * on those views are not removed here.
   */
  public static void reset(com.peltafen.manager.income.TiCashActivity target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mIvIcon = null;
    target.llBank = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvSelect = null;
    target.mTvMoneyTixian = null;
    target.mBtnConfirm = null;
    target.mFrameLayout = null;
    target.rl_loading = null;
    target.tv_money_percent = null;
    target.tv_money_server = null;
  }
}
