/*
 * Groups the size entries of one color for a new product.
 */
package com.peltafen.manager.product.data.bean;

import java.util.List;

public class SkuColorBean {
    public String color;
    public List<SkuBeanChild> skuValueMap;
}
