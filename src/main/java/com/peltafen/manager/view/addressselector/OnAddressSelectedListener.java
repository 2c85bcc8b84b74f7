/*
 * BottomDialog calls this once per finished choice, after resetting itself.
 */
package com.peltafen.manager.view.addressselector;

/**
 * 地址选择完成的回调，没有下一级时后面的参数为null
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(AreaBean province, AreaBean city, AreaBean county);
}
