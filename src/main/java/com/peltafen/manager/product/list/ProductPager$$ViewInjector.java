/*
 * Binds ProductPager's five view fields from the inflated pager layout and routes clicks on both
 * the confirm and delete buttons to the same ProductPager.onClick, which tells them apart by view
 * id. reset clears the fields again but leaves the click listeners on the views.
 */
package com.peltafen.manager.product.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ProductPager$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductPager target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.checkbox_select_all, "field 'mCheckboxSelectAll'");
    target.mCheckboxSelectAll = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.tv_totall, "field 'mTvTotall'");
    target.mTvTotall = (TextView) view;
    // The listener holds the final target, so the pager stays reachable from this button for as
    // long as the view lives.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onClick'");
    target.btn_delete = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields inject sets.
   */
  public static void reset(ProductPager target) {
    target.mRecyclerView = null;
    target.mCheckboxSelectAll = null;
    target.mTvTotall = null;
    target.mBtnConfirm = null;
    target.btn_delete = null;
  }
}
