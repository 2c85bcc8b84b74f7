/*
 * Binds the views of ModifyCarriageFragment's layout to its fields and sends save-button taps to
 * the fragment's handler. inject runs when the layout is bound, and reset clears the same fields
 * when the view is torn down.
 */
package com.peltafen.manager.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ModifyCarriageFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing one of these ids fails with the quoted field
   * name; the casts assume the layout's widget types.
   */
  public static void inject(ButterKnife.Finder finder, final ModifyCarriageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_price, "field 'etPrice'");
    target.etPrice = (EditText) view;
    // The listener ignores the tapped view and calls the no-argument onViewClicked.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Nulls every field set in inject, so the fragment keeps no views after its view is destroyed.
   */
  public static void reset(ModifyCarriageFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.etPrice = null;
    target.btnSave = null;
  }
}
