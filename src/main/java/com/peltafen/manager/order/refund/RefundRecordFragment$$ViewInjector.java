/*
 * Binds the refund record fragment's header views and its list into the fragment's fields by
 * resource id, and clears those fields again so the fragment no longer holds the views.
 */
package com.peltafen.manager.order.refund;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class RefundRecordFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here. Each cast must
   * match the field type declared in RefundRecordFragment.
   */
  public static void inject(ButterKnife.Finder finder, final RefundRecordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroyView, so the fragment keeps no
   * view references after its view is torn down.
   */
  public static void reset(RefundRecordFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.recyclerView = null;
  }
}
