/*
 * Binds ResetFragment's phone, code and password inputs, its confirm button and the header views
 * to the fragment's fields; reset clears them again. Unlike the other two injectors it attaches no
 * click listeners, because ResetFragment has no OnClick annotations and registers itself as the
 * listener in initView.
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

public class ResetFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ResetFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode'");
    // get_code is cast to TextView, so any TextView subclass in the layout, a Button included,
    // satisfies this binding.
    target.getCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_set_newpwd, "field 'etSetNewpwd'");
    target.etSetNewpwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_set_newpwd_confirm, "field 'etSetNewpwdConfirm'");
    target.etSetNewpwdConfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (Button) view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
  }

  /**
   * Each field is nulled after the view is destroyed, so the fragment keeps no references to the
   * old views.
   */
  public static void reset(ResetFragment target) {
    target.etPhoneNumber = null;
    target.getCode = null;
    target.etPhoneCode = null;
    target.etSetNewpwd = null;
    target.etSetNewpwdConfirm = null;
    target.btnConfirm = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
  }
}
