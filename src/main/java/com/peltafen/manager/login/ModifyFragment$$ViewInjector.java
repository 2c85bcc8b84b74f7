/*
 * Binds the views of ModifyFragment's layout to its fields and routes the confirm button's clicks
 * to the fragment's onClick; reset undoes the binding. inject has to run after the layout exists,
 * because every lookup is required and ButterKnife fails with an error naming the field when an id
 * is not found. reset belongs after the view is torn down.
 */
package com.peltafen.manager.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ModifyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewpwd'");
    target.etNewpwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_new_pwd_confirm, "field 'etNewpwdConfirm'");
    target.etNewpwdConfirm = (EditText) view;
    // The same view is both stored as btnConfirm and given a listener that forwards every click to
    // target.onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field inject set, so the fragment holds no views of a destroyed layout.
   */
  public static void reset(ModifyFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.etOldPwd = null;
    target.etNewpwd = null;
    target.etNewpwdConfirm = null;
    target.btnConfirm = null;
  }
}
