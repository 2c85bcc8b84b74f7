/*
 * Binds MainActivity's view fields to the views found by id in a source object, and routes the
 * clicks of nine of those views to MainActivity.onClick. reset later nulls every field that inject
 * filled. The activity depends on this: after reset, its mTvTodayOrder null check stops late data
 * loads from touching views. inject uses the required-lookup form of the finder, so every id must
 * exist in the layout already set on the activity.
 */
package com.peltafen.manager.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

/**
 * The fields are set directly, so MainActivity keeps them package-visible rather than private.
 */
public class MainActivity$$ViewInjector {
  /**
   * The source is searched through the finder. Each description string names the field, and the
   * method if there is one, for the lookup's failure message.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    // One local is reused for every lookup; each view is cast to its field's type before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_today_order, "field 'mTvTodayOrder'");
    target.mTvTodayOrder = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_today_money, "field 'mTvTodayMoney'");
    target.mTvTodayMoney = (TextView) view;
    // This view both fills a field and gets a listener. Each listener forwards to the same
    // target.onClick, which tells the views apart by getId, so all nine clickable views share one
    // switch.
    view = finder.findRequiredView(source, R.id.rl_income_manager, "field 'mRlIncomeManager' and method 'onClick'");
    target.mRlIncomeManager = (RelativeLayout) view;
    // target is declared final so these anonymous listeners can capture it; each call passes the
    // clicked view through unchanged.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_order_manager, "field 'mRlOrderManager' and method 'onClick'");
    target.mRlOrderManager = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_contact_kefu, "field 'mRlContactKefu' and method 'onClick'");
    target.mRlContactKefu = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The field name differs in style from its neighbours, but the description string matches it
    // exactly, so a failed lookup still reports the right field.
    view = finder.findRequiredView(source, R.id.rl_shop_manager, "field 'rl_shop_manager' and method 'onClick'");
    target.rl_shop_manager = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_product_manager, "field 'mRlProductManager' and method 'onClick'");
    target.mRlProductManager = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting' and method 'onClick'");
    target.mRlSetting = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_open_shop, "field 'rl_open_shop' and method 'onClick'");
    target.rl_open_shop = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Two TextViews are clickable as well: the "more" link and the blinking "open" text that
    // MainActivity animates.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onClick'");
    target.tvOpen = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The notice list, the fragment container and the loading overlay are bound without listeners.
    view = finder.findRequiredView(source, R.id.rlc_home, "field 'rlcHome'");
    target.rlcHome = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fl_top_content, "field 'flTopContent'");
    target.flTopContent = (FrameLayout) view;
    // The layout id and the field name differ here; the binding goes by the id only.
    view = finder.findRequiredView(source, R.id.loading, "field 'rl_loading'");
    target.rl_loading = (RelativeLayout) view;
  }

  /**
   * Clears all fourteen references that inject set. The click listeners stay attached to the
   * views; only the activity's handles to them are dropped.
   */
  public static void reset(MainActivity target) {
    target.mTvTodayOrder = null;
    target.mTvTodayMoney = null;
    target.mRlIncomeManager = null;
    target.mRlOrderManager = null;
    target.mRlContactKefu = null;
    target.rl_shop_manager = null;
    target.mRlProductManager = null;
    target.mRlSetting = null;
    target.rl_open_shop = null;
    target.tvMore = null;
    target.tvOpen = null;
    target.rlcHome = null;
    target.flTopContent = null;
    target.rl_loading = null;
  }
}
