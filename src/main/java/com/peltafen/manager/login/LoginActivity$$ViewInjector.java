/*
 * Binds LoginActivity's views. inject looks up each id in source and stores the view in the
 * matching field. For the close, tab and register views it also sets a click listener that
 * forwards to LoginActivity.onClick. reset clears the same six fields.
 */
package com.peltafen.manager.login;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // findRequiredView throws if the id is absent. The string names the field and method for that
    // error message.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_code_login, "field 'mTvCodeLogin' and method 'onClick'");
    target.mTvCodeLogin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pwd_login, "field 'mTvPwdLogin' and method 'onClick'");
    target.mTvPwdLogin = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // fl_content only hosts the tab fragments and gets no click listener; the same holds for
    // rl_loading below.
    view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
    target.mFlContent = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'rl_loading'");
    target.rl_loading = (RelativeLayout) view;
  }

  /**
   * Nulls the bound fields only; listeners already set on the views stay attached.
   */
  public static void reset(LoginActivity target) {
    target.mIvClose = null;
    target.mTvCodeLogin = null;
    target.mTvPwdLogin = null;
    target.mFlContent = null;
    target.mTvRegister = null;
    target.rl_loading = null;
  }
}
