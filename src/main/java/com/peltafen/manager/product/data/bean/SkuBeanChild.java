/*
 * One size under a color, with a barcode and an integer store.
 */
package com.peltafen.manager.product.data.bean;

public class SkuBeanChild {
    public String barcode;
    public String size;
    public int store;
}
