/*
 * Binds LoginCodeFragment's phone and code fields and its two buttons, and forwards clicks on
 * get_code and btn_login to the fragment's onClick. reset nulls all four fields.
 */
package com.peltafen.manager.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.MClearEditText;

public class LoginCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginCodeFragment target, Object source) {
    View view;
    // source is the inflated root passed from LoginCodeFragment.initView. Each lookup throws if
    // its id is absent.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtPhoneNumber'");
    target.mEtPhoneNumber = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'mEtPhoneCode'");
    target.mEtPhoneCode = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.get_code, "field 'mGetCode' and method 'onClick'");
    target.mGetCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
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
  }

  /**
   * Called from onDestroyView so the fields stop pointing at views of the destroyed hierarchy.
   */
  public static void reset(LoginCodeFragment target) {
    target.mEtPhoneNumber = null;
    target.mEtPhoneCode = null;
    target.mGetCode = null;
    target.mBtnLogin = null;
  }
}
