/*
 * Connects each view of a KeeperInfoFragment's layout to its field by id, and sends clicks on the
 * portrait, both card images and the save button to the fragment's single onClick. reset clears
 * the same thirteen fields. inject needs the layout holding all these ids to exist already,
 * because every lookup is required. reset undoes the field half of inject once the fragment's view
 * goes away.
 */
package com.peltafen.manager.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class KeeperInfoFragment$$ViewInjector {
    /**
     * source is the root view handed to ButterKnife.inject. Each findRequiredView fails on an
     * absent id, and the string argument names the field in that failure. Each cast assumes the
     * layout declares that view with the matching widget class.
     */
    public static void inject(ButterKnife.Finder finder, final KeeperInfoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_shopKeeper, "field 'flShopKeeper'");
        target.flShopKeeper = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.et_shop_name, "field 'etShopName'");
        target.etShopName = (EditText) view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
        target.ivCart = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
        target.ivPic = (ImageView) view;
        // The listener passes the clicked view on, so the fragment's onClick can switch on its id.
        // target is final so the anonymous class can capture it.
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = (EditText) view;
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = (EditText) view;
        view = finder.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'onClick'");
        target.ivCardFront = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.iv_card_back, "field 'ivCardBack' and method 'onClick'");
        target.ivCardBack = (ImageView) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
        target.btnSave = (Button) view;
        view.setOnClickListener(
            new View.OnClickListener() {
              @Override public void onClick(
                View p0
              ) {
                target.onClick(p0);
              }
            });
    }

    /**
     * Nulls each field set by inject so the fragment keeps no views after its view is destroyed.
     * The click listeners stay on the views themselves.
     */
    public static void reset(KeeperInfoFragment target) {
        target.flShopKeeper = null;
        target.etShopName = null;
        target.back = null;
        target.tvTitle = null;
        target.ivCart = null;
        target.tv_status = null;
        target.tvRight = null;
        target.ivPic = null;
        target.etName = null;
        target.etPhone = null;
        target.ivCardFront = null;
        target.ivCardBack = null;
        target.btnSave = null;
    }
}
