/*
 * Binds SettingsFragment's header views and its six clickable rows and button, and undoes that
 * binding. inject casts each required view into its field. For the clickable views it also
 * attaches a listener that passes the clicked view to target.onViewClicked, which branches on the
 * view id. reset nulls all ten fields.
 */
package com.peltafen.manager.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class SettingsFragment$$ViewInjector
{
  /**
   * target is final because the anonymous listeners capture it. Each listener keeps that fragment
   * reference for as long as its view holds the listener.
   */
  public static void inject(ButterKnife.Finder finder, final SettingsFragment target, Object source)
  {
    target.back = ((ImageView)finder.findRequiredView(source, R.id.back, "field 'back'"));
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.ivCart = ((ImageButton)finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'"));
    target.tvRight = ((TextView)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"));
    // Each clickable view is looked up once into the shared local view and cast into its field. It
    // then gets its own listener instance, and all six listeners call the same handler.
    View view = finder.findRequiredView(source, R.id.problem, "field 'problem' and method 'onViewClicked'");
    target.problem = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.statement, "field 'statement' and method 'onViewClicked'");
    target.statement = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_change, "field 'pwdChange' and method 'onViewClicked'");
    target.pwdChange = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_down, "field 'appDown' and method 'onViewClicked'");
    target.appDown = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_app, "field 'aboutApp' and method 'onViewClicked'");
    target.aboutApp = ((LinearLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = ((Button)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onViewClicked(p0);
      }
    });
  }
  
  /**
   * Nulls every field that inject set. The listeners stay attached to the views, but the
   * fragment's field references are gone until inject runs again.
   */
  public static void reset(SettingsFragment target)
  {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.problem = null;
    target.statement = null;
    target.pwdChange = null;
    target.appDown = null;
    target.aboutApp = null;
    target.btnExit = null;
  }
}
