/*
 * Connects the views of the address-entry layout to the eleven view fields of AddressAddFragment.
 * Three of those views, the save text, the phone-book button and the region row, send their clicks
 * to the fragment's single onClick method. reset sets the same eleven fields back to null.
 */
package com.peltafen.manager.shop.address;

import android.view.View;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class AddressAddFragment$$ViewInjector {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted field description if
   * the layout has no view with that id. The cast that follows fails if the view in the layout is
   * of another widget type.
   */
  public static void inject(ButterKnife.Finder finder, final AddressAddFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = (android.widget.TextView) view;
    // The listener passes the clicked view to the fragment's onClick, which then tells the three
    // buttons apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // This view is only stored in a field and gets no listener, so there is no need to keep it in
    // the shared local variable.
    target.etName = (android.widget.EditText) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.ib_phone_book, "field 'ibPhoneBook' and method 'onClick'");
    target.ibPhoneBook = (android.widget.ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvAddress = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_choose_address, "field 'llChooseAddress' and method 'onClick'");
    target.llChooseAddress = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.etAddreesDetail = (android.widget.EditText) finder.findRequiredView(source, R.id.et_addrees_detail, "field 'etAddreesDetail'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = (android.widget.CheckBox) view;
  }
  /**
   * Called from the fragment's onDestroyView, so the fields no longer point at views that have
   * been torn down. Only the fields are cleared; the click listeners set in inject are not removed
   * from the views here.
   */
  public static void reset(AddressAddFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.etName = null;
    target.etPhone = null;
    target.ibPhoneBook = null;
    target.tvAddress = null;
    target.llChooseAddress = null;
    target.etAddreesDetail = null;
    target.checkbox = null;
  }
}
