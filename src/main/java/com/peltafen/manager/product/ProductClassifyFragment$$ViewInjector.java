/*
 * Binds the six view fields of a ProductClassifyFragment from a root source by resource id, and
 * clears them again. inject looks up each view through the Finder, casts it to the field's
 * declared type and stores it on the target. reset nulls the same six fields, so the fragment
 * keeps no references to views after its view is torn down.
 */
package com.peltafen.manager.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ProductClassifyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.product.ProductClassifyFragment target, Object source) {
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.rlc_left, "field 'rlcLeft'");
    target.rlcLeft = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rlc_right, "field 'rlcRight'");
    target.rlcRight = (RecyclerView) view;
  }

  public static void reset(com.peltafen.manager.product.ProductClassifyFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.rlcLeft = null;
    target.rlcRight = null;
  }
}
