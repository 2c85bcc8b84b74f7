/*
 * One income entry: order number, type, time, cash text and product.
 */
package com.peltafen.manager.income.data.bean;

import com.peltafen.manager.product.data.bean.ProductBean;

public class IncomelistBean {

    public String ordernum;
    public int type;
    public String time;
    public String cash;
    public ProductBean product;

}
