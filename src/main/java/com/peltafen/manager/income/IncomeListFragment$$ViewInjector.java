/*
 * Binds the title bar views and the RecyclerView of IncomeListFragment's layout to its fields, and
 * the reset method clears them. Unlike the bank card injectors, this class wires no click
 * listeners.
 */
package com.peltafen.manager.income;

import android.view.View;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class IncomeListFragment$$ViewInjector {
  /**
   * Each of the five lookups is required, so a layout missing any of these ids fails here and the
   * message names the field.
   */
  public static void inject(ButterKnife.Finder finder, com.peltafen.manager.income.IncomeListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * This clears exactly the fields that inject assigned.
   */
  public static void reset(com.peltafen.manager.income.IncomeListFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.recyclerView = null;
  }
}
