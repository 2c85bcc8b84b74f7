/*
 * Holds a list of strings in a BaseQuickAdapter; convert sets nothing on the row, and the
 * getItemView and getItem overrides pass straight through to the parent.
 */
package com.peltafen.manager.product;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//规格值适配器
public class SpecChildAdapter extends BaseQuickAdapter<String> {
    /**
     * Uses the data-only constructor, so no item layout id is given here.
     */
    public SpecChildAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }
}
