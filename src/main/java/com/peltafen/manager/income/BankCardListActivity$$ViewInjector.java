/*
 * Binds the views of BankCardListActivity to its fields and routes clicks on the back view and the
 * right-hand title text to the activity's onClick method. The reset method clears those fields.
 */
package com.peltafen.manager.income;

import android.view.View;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class BankCardListActivity$$ViewInjector {
  /**
   * Every view is required. A layout without one of these ids fails at lookup, and the message
   * names the field and method involved.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.income.BankCardListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (android.widget.ImageButton) view;
    // The right-hand title text forwards to onClick, where the tv_right id opens the add-card
    // form.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (android.widget.ListView) view;
    // fltopContent is the container id that onClick hands to startFragment when it places
    // BankCardAddFragment.
    view = finder.findRequiredView(source, R.id.fl_top_content, "field 'fltopContent'");
    target.fltopContent = (android.widget.FrameLayout) view;
  }

  /**
   * This nulls the same six fields that inject assigned.
   */
  public static void reset(com.peltafen.manager.income.BankCardListActivity target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.listView = null;
    target.fltopContent = null;
  }
}
