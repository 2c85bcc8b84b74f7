/*
 * Cart events: a count change, one checkbox's new state, and a clear click.
 */
package com.peltafen.manager.base.interfaces;

/**
 * 暴露方法给activity（fragment）用
 */
public interface OnCartItemChangedListener {

    void onNumChanged();

    void onCheckboxSingle(boolean isChecked);

    void onClearClick();
}
