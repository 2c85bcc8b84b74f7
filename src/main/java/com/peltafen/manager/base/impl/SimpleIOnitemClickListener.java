/*
 * Implements all three IOnItemClickListener callbacks as empty methods, so a subclass overrides
 * only the clicks it handles.
 */
package com.peltafen.manager.base.impl;

import com.peltafen.manager.base.interfaces.IOnItemClickListener;

public class SimpleIOnitemClickListener implements IOnItemClickListener {
    @Override
    public void onGridItemClick(int position) {

    }

    @Override
    public void onLongClick(int position) {

    }

    @Override
    public void onItemClick(int position) {

    }
}
