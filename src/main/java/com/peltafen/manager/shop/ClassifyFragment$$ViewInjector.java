/*
 * Binds six views of a ClassifyFragment layout to its fields and routes clicks on tv_right and
 * btn_add to the fragment's onClick. Each view is a required lookup cast to its field's type. Each
 * click listener is attached right after its matching field is set. reset nulls all six fields
 * after the fragment's view is destroyed.
 */
package com.peltafen.manager.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class ClassifyFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClassifyFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'mBack'");
        target.mBack = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'mIvCart'");
        target.mIvCart = (ImageButton) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = (TextView) view;
        // Both listeners pass the clicked view through, so onClick tells the two buttons apart by
        // id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View view
                    ) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onClick'");
        target.mBtnAdd = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View view
                    ) {
                        target.onClick(view);
                    }
                });
    }

    /**
     * Only the fields are cleared, and the listeners stay on the views themselves.
     */
    public static void reset(ClassifyFragment target) {
        target.mBack = null;
        target.mTvTitle = null;
        target.mIvCart = null;
        target.mTvRight = null;
        target.mRecyclerView = null;
        target.mBtnAdd = null;
    }
}
