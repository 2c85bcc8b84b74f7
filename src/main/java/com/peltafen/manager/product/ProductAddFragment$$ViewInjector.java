/*
 * Binds the product add/edit screen's views to the fragment's fields and routes its clickable
 * views to one shared handler. inject finds each id under source through the finder, casts the
 * view to the field's declared type and stores it on target. Six of the views also get a listener
 * that passes the clicked View to target.onViewClicked, which switches on its id. reset nulls the
 * same sixteen fields and is reached from the fragment's onDestroyView through ButterKnife.reset.
 */
package com.peltafen.manager.product;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.MeMenuView;
import com.peltafen.manager.view.NestGridView;
import com.peltafen.manager.view.NestListView;

public class ProductAddFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a missing id fails here with the quoted
   * description naming the field, and a view of another type fails at the cast. target is final
   * because the anonymous listeners below capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.product.ProductAddFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = (TextView) view;
    // The listener hands over the clicked view itself, so onViewClicked can tell tv_right apart by
    // getId(). The same wiring repeats for iv_video, tv_del, me_classify, me_desc and me_attr.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (NestGridView) view;
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'etProductName'");
    target.etProductName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.me_classify, "field 'meClassify' and method 'onViewClicked'");
    target.meClassify = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_product_price, "field 'etProductPrice'");
    target.etProductPrice = (EditText) view;
    view = finder.findRequiredView(source, R.id.me_desc, "field 'meDesc' and method 'onViewClicked'");
    target.meDesc = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Both switches are bound without listeners; the fragment sets their state in dealContent and
    // reads it back in checkInput.
    view = finder.findRequiredView(source, R.id.isPutOn, "field 'isPutOn'");
    target.isPutOn = (Switch) view;
    view = finder.findRequiredView(source, R.id.isFreeD, "field 'isFreeD'");
    target.isFreeD = (Switch) view;
    view = finder.findRequiredView(source, R.id.me_attr, "field 'meAttr' and method 'onViewClicked'");
    target.meAttr = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (NestListView) view;
  }

  /**
   * Only the fragment's references are dropped; the click listeners set by inject are not removed
   * from the views.
   */
  public static void reset(com.peltafen.manager.product.ProductAddFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.gridView = null;
    target.ivVideo = null;
    target.tvDel = null;
    target.etProductName = null;
    target.etCode = null;
    target.meClassify = null;
    target.etProductPrice = null;
    target.meDesc = null;
    target.isPutOn = null;
    target.isFreeD = null;
    target.meAttr = null;
    target.listView = null;
  }
}
