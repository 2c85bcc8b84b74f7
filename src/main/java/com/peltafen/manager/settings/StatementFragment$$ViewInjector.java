/*
 * Binds and unbinds the four header views of StatementFragment. inject fetches each required id
 * from source and casts it into the matching field, and reset sets all four back to null.
 */
package com.peltafen.manager.settings;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class StatementFragment$$ViewInjector
{
  /**
   * A missing id fails with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, StatementFragment target, Object source)
  {
    target.back = ((ImageView)finder.findRequiredView(source, R.id.back, "field 'back'"));
    target.tvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"));
    target.ivCart = ((ImageButton)finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'"));
    target.tvRight = ((TextView)finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"));
  }
  
  public static void reset(StatementFragment target)
  {
    target.back = null;
    target.tvTitle = null;
    target.ivCart = null;
    target.tvRight = null;
  }
}
