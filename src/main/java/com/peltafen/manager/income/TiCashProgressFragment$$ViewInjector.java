/*
 * Binds the seven view fields of TiCashProgressFragment to views found in source by id, and reset
 * sets them back to null. Every lookup is required, so source must be the inflated progress
 * layout; the fragment passes its layout view here and clears the fields in onDestroyView.
 */
package com.peltafen.manager.income;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class TiCashProgressFragment$$ViewInjector {
  /**
   * No listeners are set here; each view is only cast to its field's type and stored.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.income.TiCashProgressFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ticash_wait, "field 'mTvTicashWait'");
    target.mTvTicashWait = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_ticash_success, "field 'mIvTicashSuccess'");
    target.mIvTicashSuccess = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_ticash_success, "field 'mTvTicashSuccess'");
    target.mTvTicashSuccess = (TextView) view;
  }

  public static void reset(com.peltafen.manager.income.TiCashProgressFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mTvTicashWait = null;
    target.mIvTicashSuccess = null;
    target.mTvTicashSuccess = null;
  }
}
