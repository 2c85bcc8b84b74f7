/*
 * Binds the income screen's widgets from an inflated layout into the fragment's fields by resource
 * id, and reset clears them again. inject looks up each id through the ButterKnife finder and
 * casts the result to the field's widget type. For three of the ids it also installs a click
 * listener that forwards to the fragment's single onClick handler. reset nulls the same twelve
 * fields that inject sets, so the fragment keeps no widget references once its view is gone.
 */
package com.peltafen.manager.income;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;
import com.peltafen.manager.view.MeMenuView;

public class IncomeManagerFragment$$ViewInjector {
  /**
   * source is the root that holds these ids. Each lookup is required, so a layout lacking one of
   * them fails with the quoted field text instead of leaving the field null. A widget of another
   * type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.peltafen.manager.income.IncomeManagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
    target.mBack = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
    target.mIvCart = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money_tixian, "field 'mTvMoneyTixian'");
    target.mTvMoneyTixian = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tixian, "field 'mTvTixian' and method 'onClick'");
    target.mTvTixian = (TextView) view;
    // The listener captures the final target and passes the clicked view on, so onClick can tell
    // the three tappable views apart by their ids.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tv_total_money'");
    target.tv_total_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stay_income, "field 'tv_stay_income'");
    target.tv_stay_income = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_income, "field 'tv_total_income'");
    target.tv_total_income = (TextView) view;
    // This is the second of the three views routed to the shared onClick; the third follows below.
    view = finder.findRequiredView(source, R.id.me_earn_detail, "field 'mMeEarnDetail' and method 'onClick'");
    target.mMeEarnDetail = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.me_tiian_detail, "field 'mMeTiianDetail' and method 'onClick'");
    target.mMeTiianDetail = (MeMenuView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_income_all, "field 'll_income_all'");
    target.ll_income_all = (LinearLayout) view;
  }

  /**
   * Call this only after inject. Afterwards any use of these fields in the fragment sees null.
   */
  public static void reset(com.peltafen.manager.income.IncomeManagerFragment target) {
    target.mBack = null;
    target.mTvTitle = null;
    target.mIvCart = null;
    target.mTvRight = null;
    target.mTvMoneyTixian = null;
    target.mTvTixian = null;
    target.tv_total_money = null;
    target.tv_stay_income = null;
    target.tv_total_income = null;
    target.mMeEarnDetail = null;
    target.mMeTiianDetail = null;
    target.ll_income_all = null;
  }
}
