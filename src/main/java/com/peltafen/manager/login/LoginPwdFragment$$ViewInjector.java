/*
 * Binds LoginPwdFragment's phone and password fields, the login button and the forgot-password
 * text, and forwards clicks on the last two to the fragment's onClick. reset nulls the four
 * fields.
 */
package com.peltafen.manager.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.MClearEditText;

public class LoginPwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginPwdFragment target, Object source) {
    View view;
    // source is the inflated root from LoginPwdFragment.initView. Each lookup throws if its id is
    // absent.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd'");
    target.mEtPwd = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd' and method 'onClick'");
    target.tv_forget_pwd = (TextView) view;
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
   * Called from onDestroyView to drop references to the destroyed views.
   */
  public static void reset(LoginPwdFragment target) {
    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnLogin = null;
    target.tv_forget_pwd = null;
  }
}
