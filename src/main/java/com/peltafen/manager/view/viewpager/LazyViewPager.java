/*
 * Adds no behavior to ViewPager; it only passes the context and XML attributes up, so layouts can
 * declare it.
 */
package com.peltafen.manager.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 欢迎页的ViewPager，配合 view.viewpager.PagerAdapter 使用
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
