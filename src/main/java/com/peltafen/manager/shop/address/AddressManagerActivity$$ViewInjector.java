/*
 * Binds AddressManagerActivity's views after its layout is set. inject looks up each view by id in
 * source and casts it into the matching field of target. It also gives the add-address button a
 * click listener that forwards to target.onClick, and reset clears the fields again.
 */
package com.peltafen.manager.shop.address;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peltafen.manager.R;

public class AddressManagerActivity$$ViewInjector
{
    public AddressManagerActivity$$ViewInjector()
    {
    }

    /**
     * findRequiredView fails with the quoted description if an id is absent, so every id listed
     * here must exist in the layout searched through source.
     */
    public static void inject(ButterKnife.Finder finder, final AddressManagerActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_cart, "field 'ivCart'");
        target.ivCart = (ImageButton)view;
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.tvRight = (TextView)view;
        view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
        target.flContent = (FrameLayout)view;
        view = finder.findRequiredView(source, R.id.fl_top_content, "field 'flTopContent'");
        target.flTopContent = (FrameLayout)view;
        // The button is not kept in a field; only its listener holds a reference to target.
        view = finder.findRequiredView(source, R.id.btn_add_address, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }

        });
    }

    /**
     * Nulls only the six fields; the listener that inject put on the add-address button stays in
     * place.
     */
    public static void reset(AddressManagerActivity target)
    {
        target.back = null;
        target.tvTitle = null;
        target.ivCart = null;
        target.tvRight = null;
        target.flContent = null;
        target.flTopContent = null;
    }
}
