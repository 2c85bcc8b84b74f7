/*
 * Binds the remark fragment's list, input box, header views and remark container into its fields
 * by resource id. It wires the right header text to the fragment's save handler, and reset nulls
 * the fields again.
 */
package com.peltafen.manager.order.remark;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class RemarkFragment$$ViewInjector {
  /**
   * Every view is required, so a missing id fails at bind time, and each cast must match the
   * declared field type.
   */
  public static void inject(ButterKnife.Finder finder, final RemarkFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlc_remarklist, "field 'rlcRemarklist'");
    target.rlcRemarklist = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = (EditText) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    // The clicked view p0 is ignored; every click goes to onViewClicked on the target, which
    // submits the remark.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = (LinearLayout) view;
  }

  /**
   * Only the field references are dropped; the click listener stays on the old view, but the
   * fragment holds no views.
   */
  public static void reset(RemarkFragment target) {
    target.rlcRemarklist = null;
    target.etRemark = null;
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.llRemark = null;
  }
}
