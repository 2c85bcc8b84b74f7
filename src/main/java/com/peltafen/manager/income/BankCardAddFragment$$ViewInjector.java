/*
 * Binds the views of a BankCardAddFragment layout to the fragment's fields and routes the back
 * button and confirm button clicks to its onClick method. The reset method clears those same
 * fields again.
 */
package com.peltafen.manager.income;

import android.view.View;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class BankCardAddFragment$$ViewInjector {
  /**
   * Each required view is looked up by id, cast to its field's widget type, and stored on the
   * target. If an id is missing from the layout, ButterKnife's findRequiredView fails, and the
   * description string names the field involved.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.income.BankCardAddFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = (android.widget.ImageView) view;
    // The back view and the confirm button both forward to the same target.onClick, and the
    // fragment tells them apart by view id.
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
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.et_card, "field 'mEtCard'");
    target.mEtCard = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that inject set, so the fragment keeps no references to the views it was
   * bound to.
   */
  public static void reset(com.peltafen.manager.income.BankCardAddFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mEtName = null;
    target.mEtCard = null;
    target.mSpinner = null;
    target.mBtnConfirm = null;
  }
}
