/*
 * Sets the refresh spinner to cycle through the primary and then the accent color as soon as the
 * view is built in code.
 */
package com.peltafen.manager.view.recycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.peltafen.manager.R;

/**
 * 下拉刷新控件，进度圈使用主题色
 */
public class MySwipeRefreshWidget extends SwipeRefreshLayout {

    public MySwipeRefreshWidget(Context context) {
        super(context);
        setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }
}
