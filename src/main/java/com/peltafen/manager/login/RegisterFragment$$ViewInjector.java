/*
 * Binds RegisterFragment's header, phone, code and password fields and the problem layout. It
 * attaches click listeners to the get-code and register buttons, and both listeners call the
 * fragment's onViewClicked. reset clears every field again after the view is gone. Each lookup is
 * required, so a layout missing one of these ids makes ButterKnife fail with the description
 * string.
 */
package com.peltafen.manager.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.MClearEditText;

public class RegisterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
    target.ivCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    // The phone and code inputs are cast to MClearEditText, so the layout must use that view type
    // for these ids.
    target.etPhoneNumber = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = (MClearEditText) view;
    // Both listeners forward to one method; onViewClicked tells the two buttons apart by view id.
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
    target.getCode = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The shared view variable is only reassigned after the listener is attached, so the button
    // keeps its listener.
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'etNewpwd'");
    target.etNewpwd = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.sure_pwd, "field 'surePwd'");
    target.surePwd = (MClearEditText) view;
    view = finder.findRequiredView(source, R.id.problem, "field 'problem'");
    target.problem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Every field inject assigned is set back to null, the problem layout included.
   */
  public static void reset(RegisterFragment target) {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.etPhoneNumber = null;
    target.etPhoneCode = null;
    target.getCode = null;
    target.etNewpwd = null;
    target.surePwd = null;
    target.problem = null;
    target.btnRegister = null;
  }
}
