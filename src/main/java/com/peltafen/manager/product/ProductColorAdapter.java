/*
 * Shows a list of color strings, one per row, binding each into tv_color.
 */
package com.peltafen.manager.product;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltafen.manager.R;

import java.util.List;

public class ProductColorAdapter extends BaseQuickAdapter<String> {
    public ProductColorAdapter(List<String> colors) {
        super(R.layout.item_color_adpter, colors);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {

        TextView text = baseViewHolder.getView(R.id.tv_color);
        text.setText(s);
        // Registering tv_color for click and long-click lets the adapter's child listeners report
        // which row's color was tapped or held.
        baseViewHolder.addOnClickListener(R.id.tv_color);
        baseViewHolder.addOnLongClickListener(R.id.tv_color);

    }
}
