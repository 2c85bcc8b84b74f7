/*
 * Binds ShopInfoFragment's title bar, the shop name, phone and description fields, the picture,
 * the save button and three checkboxes to its fields. The right title text, the picture and the
 * save button all forward clicks to the fragment's onClick, which picks an action by view id.
 * reset nulls the same twelve fields.
 */
package com.peltafen.manager.shop;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ShopInfoFragment$$ViewInjector {
  /**
   * source is the inflated layout passed from createSuccessView; each lookup is required and fails
   * with the quoted field name if the id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final ShopInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    // tv_right gets a listener even though it sits in the title bar; what a tap does depends on
    // the onClick switch.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_shop_name, "field 'mEtShopName'");
    target.mEtShopName = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_shop_phone, "field 'mEtShopPhone'");
    target.mEtShopPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_shop_desc, "field 'mEtShopDesc'");
    target.mEtShopDesc = (EditText) view;
    // Tapping the picture reaches onClick, which opens the image picker.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onClick'");
    target.mIvPic = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The checkboxes have no listeners; their state is read only when saving.
    view = finder.findRequiredView(source, R.id.checkbox1, "field 'checkbox1'");
    target.checkbox1 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkbox2, "field 'checkbox2'");
    target.checkbox2 = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.checkbox3, "field 'checkbox3'");
    target.checkbox3 = (CheckBox) view;
  }

  /**
   * Only the field references are cleared; the listeners stay on their views.
   */
  public static void reset(ShopInfoFragment target) {
    target.mBack = null;
    target.tv_title = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mEtShopName = null;
    target.mEtShopPhone = null;
    target.mEtShopDesc = null;
    target.mIvPic = null;
    target.mBtnSave = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
  }
}
