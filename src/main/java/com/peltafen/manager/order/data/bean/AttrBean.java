/*
 * Groups a color SkuBean and a size SkuBean with an int store count.
 */
package com.peltafen.manager.order.data.bean;

import com.peltafen.manager.product.data.bean.SkuBean;

public class AttrBean {
    public SkuBean color;
    public SkuBean size;
    public int store;

}
