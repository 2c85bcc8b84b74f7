/*
 * Binds the delivery fragment's widgets from an inflated layout and clears them again. inject
 * looks up each of eighteen ids in source through the ButterKnife finder, casts each view to its
 * declared widget type and stores it in the matching fragment field. It also wires click listeners
 * on four of them. reset nulls the same eighteen fields, so the calls pair up: inject when the
 * view is created and reset when it is torn down.
 */
package com.peltafen.manager.order.deliver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class DeliverGoodsFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails through the finder when the id is absent; the text argument
   * names the field, and the method when a listener is attached, for that report. A view whose
   * class does not match the cast throws ClassCastException here, before any later field is set.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.order.deliver.DeliverGoodsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tvOrderPhone'");
    target.tvOrderPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_namephone, "field 'rlNamephone'");
    target.rlNamephone = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_order_address, "field 'tvOrderAddress'");
    target.tvOrderAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_go, "field 'ivGo'");
    target.ivGo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_modify_name, "field 'tvModifyName' and method 'onClick'");
    target.tvModifyName = (TextView) view;
    // The modify-name, copy and scan views all forward to the single target.onClick with the
    // clicked view, so the fragment tells them apart by switching on its id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.spinner_company, "field 'spinnerCompany'");
    target.spinnerCompany = (Spinner) view;
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_deliver, "field 'llDeliver' and method 'onViewClicked'");
    target.llDeliver = (LinearLayout) view;
    // Unlike the three shared handlers, this listener discards the clicked view and calls the
    // no-argument onViewClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Clears every field set by inject, in the same order, so the fragment holds no widget
   * references after this call; listeners already attached to the views are left as they are.
   */
  public static void reset(com.peltafen.manager.order.deliver.DeliverGoodsFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.tvOrderNumber = null;
    target.tvTime = null;
    target.tvOrderName = null;
    target.tvOrderPhone = null;
    target.rlNamephone = null;
    target.tvOrderAddress = null;
    target.ivGo = null;
    target.llAddress = null;
    target.tvModifyName = null;
    target.tvCopy = null;
    target.spinnerCompany = null;
    target.etNumber = null;
    target.ivScan = null;
    target.llDeliver = null;
  }
}
