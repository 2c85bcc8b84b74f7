/*
 * Binds the order detail layout's views to an OrderDetailFragment's fields and clears them again.
 * inject looks up each view by id in the given source, casts it to the field's declared type and
 * stores it. For btn_send_product, btn_look_wuliu, btn_remark and tv_modify_address it also
 * installs a click listener that forwards to the fragment's single onClick. reset sets every one
 * of those fields back to null. The fragment calls inject right after inflating its success view
 * and reset from onDestroyView, so the fields are only usable between those two calls.
 */
package com.peltafen.manager.order.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class OrderDetailFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error that quotes the field description when an id is missing
   * from source, so every id here must exist in the inflated layout; each cast also throws if the
   * layout uses a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.order.detail.OrderDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_desc, "field 'tvOrderDesc'");
    target.tvOrderDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
    target.tvOrderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tvOrderPhone'");
    target.tvOrderPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_address, "field 'tvOrderAddress'");
    target.tvOrderAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_carriage, "field 'tvCarriage'");
    target.tvCarriage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
    target.tvSendTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) view;
    // The description names both the field and the method because this one view serves both; it is
    // cast into the field and then given a listener.
    view = finder.findRequiredView(source, R.id.btn_send_product, "field 'btn_send_product' and method 'onClick'");
    target.btn_send_product = (Button) view;
    // Each listener passes on the clicked view itself, so the fragment's onClick tells the four
    // action views apart only by view.getId().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_look_wuliu, "field 'btn_look_wuliu' and method 'onClick'");
    target.btn_look_wuliu = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_remark, "field 'btn_remark' and method 'onClick'");
    target.btn_remark = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // back, ivCart and tvRight get no listener and are never touched again by the fragment's shown
    // code, while tvTitle and tv_status are written by initTitle and dealbyStatus.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_modify_address, "field 'tv_modify_address' and method 'onClick'");
    target.tv_modify_address = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops every view reference so the fragment no longer holds the destroyed view hierarchy;
   * listeners already set on those views are left in place, and reading any field before the next
   * inject gives null.
   */
  public static void reset(com.peltafen.manager.order.detail.OrderDetailFragment target) {
    target.ivIcon = null;
    target.tvOrderStatus = null;
    target.tvOrderDesc = null;
    target.tvOrderName = null;
    target.tvOrderPhone = null;
    target.tvOrderAddress = null;
    target.tvOrderNumber = null;
    target.tvTotalPrice = null;
    target.tvCarriage = null;
    target.tvPayPrice = null;
    target.tvCreateTime = null;
    target.tvSendTime = null;
    target.tvPayTime = null;
    target.recyclerView = null;
    target.llBottom = null;
    target.btn_send_product = null;
    target.btn_look_wuliu = null;
    target.btn_remark = null;
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.tv_status = null;
    target.tv_modify_address = null;
  }
}
