/*
 * Binds the views ProductManagerFragment declares with @InjectView. inject looks each id up in the
 * given source and casts the result into the matching field. reset sets the same fields back to
 * null so they no longer refer to views that are gone. The two methods must cover the same nine
 * fields, or a field would stay bound after reset.
 */
package com.peltafen.manager.product.list;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ProductManagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductManagerFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, quoting this field description; a view of
    // another type fails at the cast that follows.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mMainLayout'");
    target.mMainLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.action_bar, "field 'action_bar'");
    target.action_bar = (ImageView) view;
  }

  /**
   * Reached from the fragment's onDestroyView through ButterKnife.reset, after which every bound
   * field is null.
   */
  public static void reset(ProductManagerFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mTablayout = null;
    target.mViewPager = null;
    target.mRlLoading = null;
    target.mMainLayout = null;
    target.action_bar = null;
  }
}
