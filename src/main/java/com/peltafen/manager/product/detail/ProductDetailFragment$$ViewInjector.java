/*
 * Binds each view field of ProductDetailFragment to the view with the matching id under a source,
 * and later clears those same fields. inject looks up each id through the finder, passing a
 * description that names the field so a missing view can be reported, then casts the view to the
 * field's declared type. reset sets all seventeen fields back to null. The two methods must cover
 * the same fields so that nothing bound by inject outlives reset.
 */
package com.peltafen.manager.product.detail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.NestListView;

public class ProductDetailFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout that lacks any of these ids stops the whole injection at
   * that id. A view of a different class than the field fails at the cast. The lookups are
   * independent, so their order here has no effect.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.product.detail.ProductDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_video, "field 'mLlVideo'");
    target.mLlVideo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_dot_container, "field 'mLlDotContainer'");
    target.mLlDotContainer = (LinearLayout) view;
    // The string passed to the finder is only a label for the error message; the field is set by
    // the assignment on the next line.
    view = finder.findRequiredView(source, R.id.rl_lunto_container, "field 'mRlLuntoContainer'");
    target.mRlLuntoContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'mTvCode'");
    target.mTvCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_classify, "field 'mTvClassify'");
    target.mTvClassify = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_isSale, "field 'mTvIsSale'");
    target.mTvIsSale = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_free, "field 'mTvFree'");
    target.mTvFree = (TextView) view;
    // The list field uses the app's own list view class, so the view in the layout must be of that
    // class or a subclass of it.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (NestListView) view;
  }

  /**
   * Reached through ButterKnife.reset from the fragment's onDestroyView, so the fragment stops
   * referring to views of a destroyed layout. After this, any fragment code that touches these
   * fields would hit null until inject runs again.
   */
  public static void reset(com.peltafen.manager.product.detail.ProductDetailFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mViewPager = null;
    target.mTvTime = null;
    target.mLlVideo = null;
    target.mLlDotContainer = null;
    target.mRlLuntoContainer = null;
    target.mTvName = null;
    target.mTvCode = null;
    target.mTvPrice = null;
    target.mTvClassify = null;
    target.mTvDesc = null;
    target.mTvIsSale = null;
    target.mTvFree = null;
    target.mListView = null;
  }
}
