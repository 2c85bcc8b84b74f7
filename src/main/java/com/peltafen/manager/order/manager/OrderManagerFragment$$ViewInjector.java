/*
 * Binds OrderManagerFragment's views from a source view by id and detaches them again. inject
 * looks up each required view through the ButterKnife finder, casts it to the field's type and
 * assigns it. Clicks on back and tv_right go to the fragment's single onViewClicked, which
 * branches on the view id. reset nulls every bound field so the fragment holds no views after
 * teardown.
 */
package com.peltafen.manager.order.manager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class OrderManagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.order.manager.OrderManagerFragment target, Object source) {
    View view;
    // The description string names the field and method for ButterKnife's error when the source
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rlLoading'");
    target.rlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = (RelativeLayout) view;
  }

  /**
   * Reached through ButterKnife.reset, which the fragment calls in both onDestroyView and
   * onDestroy.
   */
  public static void reset(com.peltafen.manager.order.manager.OrderManagerFragment target) {
    target.back = null;
    target.etSearch = null;
    target.tvRight = null;
    target.tablayout = null;
    target.viewPager = null;
    target.rlLoading = null;
    target.mainLayout = null;
  }
}
