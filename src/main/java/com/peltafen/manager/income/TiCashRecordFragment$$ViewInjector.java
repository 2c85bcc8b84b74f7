/*
 * Binds the fragment's view fields to views found in source by id: back, title, cart button,
 * right-hand text and the record list, each cast to its field's type. The back view also gets a
 * click listener that calls target.onClick. reset sets all five fields back to null.
 */
package com.peltafen.manager.income;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class TiCashRecordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TiCashRecordFragment target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the field and method for ButterKnife's
    // error when the id is absent.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
  }

  public static void reset(TiCashRecordFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.recyclerView = null;
  }
}
