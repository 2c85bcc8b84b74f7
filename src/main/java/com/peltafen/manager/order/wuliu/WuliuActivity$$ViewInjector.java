/*
 * Binds the activity's annotated view fields to views found in a given source and clears them
 * again. inject looks up each required view by resource ID, casts it to the field's type and wires
 * the contact button's clicks to the activity's onClick. reset nulls every field that inject set.
 */
package com.peltafen.manager.order.wuliu;

import android.view.View;

import com.peltafen.manager.R;

public class WuliuActivity$$ViewInjector {
    public static void inject(final butterknife.ButterKnife.Finder finder, final com.peltafen.manager.order.wuliu.WuliuActivity target, Object source) {
        View view;
        // The description string names the target field for the error that findRequiredView raises
        // when the ID is absent. The cast that follows throws if the layout's view has a different
        // class.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (android.widget.ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
        target.ivCart = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.fl_content_view, "field 'flContentView'");
        target.flContentView = (android.widget.FrameLayout) view;
        view = finder.findRequiredView(source, R.id.btn_contact_kefu, "field 'btnContactKefu' and method 'onClick'");
        target.btnContactKefu = (android.widget.Button) view;
        // The listener passes the clicked view to target.onClick, so the activity's switch on view
        // IDs decides what a tap does.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * This drops the activity's references to the views but leaves the click listener attached to
     * the button.
     */
    public static void reset(com.peltafen.manager.order.wuliu.WuliuActivity target) {
        target.back = null;
        target.tvTitle = null;
        target.ivCart = null;
        target.tvRight = null;
        target.flContentView = null;
        target.btnContactKefu = null;
    }
}
