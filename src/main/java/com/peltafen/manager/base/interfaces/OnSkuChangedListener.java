/*
 * Delivers the chosen SKU id and its product id together in one call.
 */
package com.peltafen.manager.base.interfaces;

/**
 * 取SKU选择完成的ID用
 */
public interface OnSkuChangedListener {
    void onSkuChanged(String skuId, String proId);
}
