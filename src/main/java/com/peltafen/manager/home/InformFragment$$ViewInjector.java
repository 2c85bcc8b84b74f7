/*
 * Binds InformFragment's five annotated view fields by resource id when ButterKnife.inject runs,
 * and nulls them again in reset.
 */
package com.peltafen.manager.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class InformFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InformFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source; the cast after it throws if the view has another type.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(InformFragment target) {
    // Reached through ButterKnife.reset from onDestroyView, so the fragment drops its view
    // references.
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mRecyclerView = null;
  }
}
