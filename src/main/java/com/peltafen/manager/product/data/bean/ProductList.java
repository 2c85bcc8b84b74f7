/*
 * One row of the product management list; the parser never sets isChecked or allChecked, so both
 * start false.
 */
package com.peltafen.manager.product.data.bean;

import com.peltafen.manager.order.data.bean.AttrBean;

import java.util.List;

/**
 * 商品管理列表
 */
public class ProductList  {
    public double price;
    public String code;
    public String name;
    public String piclogo;
    public String id;
    public int store;
    public List<AttrBean> attributeList;
    public boolean isChecked;
    public boolean allChecked;
}
