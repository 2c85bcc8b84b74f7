package com.peltafen.manager.view.viewpager;

/**
 * LazyViewPager 使用的适配器
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
