/*
 * Binds the eight view fields of a SpecStockFragment from a root source by resource id, and clears
 * them again. inject finds each view through the Finder, casts it to the field's type and stores
 * it. The tv_right and iv_color views also get click listeners that forward the clicked view to
 * the target's onViewClicked. reset nulls all eight fields but leaves the listeners on the views.
 */
package com.peltafen.manager.product;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class SpecStockFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.product.SpecStockFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    // Both clickable views route to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_color, "field 'etColor'");
    target.etColor = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_color, "field 'ivColor' and method 'onViewClicked'");
    // iv_color is cast to TextView to match the declared field, so the layout must put a TextView
    // (or subclass) at that id or the cast fails.
    target.ivColor = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) view;
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views.
   */
  public static void reset(com.peltafen.manager.product.SpecStockFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.etColor = null;
    target.ivColor = null;
    target.tablayout = null;
    target.viewPager = null;
  }
}
