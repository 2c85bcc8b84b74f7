/*
 * Connects six view fields of AddressListActivity and sends clicks from the "manage" text and from
 * the add-address button to its onClick. reset clears those six fields.
 */
package com.peltafen.manager.shop.address;

import android.view.View;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class AddressListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (android.widget.TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.flContent = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.fl_top_content, "field 'flTopContent'");
    target.flTopContent = (android.widget.FrameLayout) view;
    // The add button is looked up only to attach the listener and is not stored in a field, so
    // reset does not touch it.
    view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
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
   * Clears only the six stored view fields; listeners stay on the views.
   */
  public static void reset(AddressListActivity target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.flContent = null;
    target.flTopContent = null;
  }
}
