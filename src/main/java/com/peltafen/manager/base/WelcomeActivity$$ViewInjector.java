/*
 * Looks up the welcome screen's pager and next button by id and stores them in the activity's
 * fields; reset sets both back to null.
 */
package com.peltafen.manager.base;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.viewpager.LazyViewPager;

// Generated code from Butter Knife. Do not modify!
public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.base.WelcomeActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (LazyViewPager) view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = (Button) view;
  }

  public static void reset(com.peltafen.manager.base.WelcomeActivity target) {
    target.viewPager = null;
    target.btnNext = null;
  }
}
