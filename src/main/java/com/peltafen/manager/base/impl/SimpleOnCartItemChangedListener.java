/*
 * Implements all three OnCartItemChangedListener callbacks as empty methods, so a subclass
 * overrides only the events it needs.
 */
package com.peltafen.manager.base.impl;

import com.peltafen.manager.base.interfaces.OnCartItemChangedListener;

public class SimpleOnCartItemChangedListener implements OnCartItemChangedListener {

    @Override
    public void onNumChanged() {

    }

    @Override
    public void onCheckboxSingle(boolean checked) {

    }

    @Override
    public void onClearClick() {

    }
}
