package com.peltafen.manager.product.data.bean;

import java.util.List;

/**
 * 新增商品
 */
public class ProductAddBean {
    /**
     * New-product shape: skuList groups sizes under each color via SkuColorBean and SkuBeanChild.
     */
    public String code;
    public String name;
    public String categoryName;
    public List<String> picList;
    public String videoFirstUrl;
    public String videoUrl;
    public int freeCarriage;
    public boolean isMarketable;
    public Double price;//商品基础价格
    public String descr;//商品描述

    public List<SkuColorBean> skuList;//商品sku信息

}
