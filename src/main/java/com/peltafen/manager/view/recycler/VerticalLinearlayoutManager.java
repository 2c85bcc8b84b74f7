/*
 * A LinearLayoutManager fixed to vertical orientation, laying items out top to bottom, not
 * reversed.
 */
package com.peltafen.manager.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 竖直方向的线性布局管理器
 */
public class VerticalLinearlayoutManager extends LinearLayoutManager {

    public VerticalLinearlayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
