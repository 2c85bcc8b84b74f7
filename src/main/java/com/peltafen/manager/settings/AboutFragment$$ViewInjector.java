/*
 * Binds the views of AboutFragment's layout to its fields and undoes that binding. inject looks up
 * each id in source, casts it to its field's type and stores it, and sends clicks on the update
 * and help rows to the fragment's single onClick. reset nulls the same nine fields.
 */
package com.peltafen.manager.settings;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class AboutFragment$$ViewInjector
{
  /**
   * Every lookup is required, so an id absent from source fails with the quoted description
   * instead of leaving a null field. A view of another type fails on its cast.
   */
  public static void inject(ButterKnife.Finder finder, final AboutFragment target, Object source)
  {
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.ivCart = ((ImageButton)finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'"));
    target.tvRight = ((TextView)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"));
    target.ivIcon = ((ImageView)finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"));
    target.tvVersionUpdate = ((TextView)finder.findRequiredView(source, R.id.tv_version_update, "field 'tvVersionUpdate'"));
    target.tvVersion = ((TextView)finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"));
    target.ivRedDot = ((ImageView)finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"));
    // The local view is reused for both clickable rows. Each row is stored in its field and then
    // given its own listener, and both listeners call target.onClick, which tells them apart by
    // view id.
    View view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onClick'");
    target.rlHelp = ((RelativeLayout)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View p0)
      {
        target.onClick(p0);
      }
    });
  }
  
  /**
   * Clears every field that inject set, so the fragment must not touch them again until inject
   * runs.
   */
  public static void reset(AboutFragment target)
  {
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
    target.ivIcon = null;
    target.tvVersionUpdate = null;
    target.tvVersion = null;
    target.ivRedDot = null;
    target.rlUpdate = null;
    target.rlHelp = null;
  }
}
