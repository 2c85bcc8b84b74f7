/*
 * Binds H5Activity's page frame, fullscreen frame, title bar, back icon and title text by id,
 * casting each found view to its field type; reset nulls all five fields so the activity stops
 * holding the views.
 */
package com.peltafen.manager.h5;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

// Generated code from Butter Knife. Do not modify!
public class H5Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.h5.H5Activity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if an id is absent, so a layout without
    // any of these five views cannot be bound.
    view = finder.findRequiredView(source, R.id.fl_content_h5, "field 'flContentH5'");
    target.flContentH5 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.fl_top_content, "field 'flTopContent'");
    target.flTopContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.back, "field 'ivBack'");
    target.ivBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
  }

  public static void reset(com.peltafen.manager.h5.H5Activity target) {
    target.flContentH5 = null;
    target.flTopContent = null;
    target.rlTitle = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
