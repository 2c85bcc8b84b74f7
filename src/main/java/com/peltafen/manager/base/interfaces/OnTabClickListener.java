/*
 * The clicked tab arrives as a String, not as an int index.
 */
package com.peltafen.manager.base.interfaces;

/**
 * tab栏点击监听
 */
public interface OnTabClickListener {
    void onTabClick(String i);
}
