/*
 * Adds `space` pixels below every item, the last included, and no offset on other sides, e.g. 16
 * gives 16px gaps.
 */
package com.peltafen.manager.view.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间的间距
 */
public class DefaultSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * @param space 间距，单位px
     */
    public DefaultSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
