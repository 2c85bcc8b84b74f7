/*
 * One line item of an order. Both order protocols always attach a RefundBean here, which is empty
 * when the response has no returnGoods.
 */
package com.peltafen.manager.order.data.bean;

import com.peltafen.manager.product.data.bean.ProductBean;

public class DetailsBean {
    public String id;
    public int num;
    public String piclogo;
    public double price;
    public ProductBean product;
    public AttrBean attr;
    public RefundBean returnGoods;
    public String name;

}
