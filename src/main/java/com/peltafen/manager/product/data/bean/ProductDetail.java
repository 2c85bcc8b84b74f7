/*
 * Product detail that ProductDetailProtocol fills from one result object: price and freeCarriage
 * hold NaN when absent, and skuList nests sizes under colors.
 */
package com.peltafen.manager.product.data.bean;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ProductDetail {
    public String categoryId;
    public String code;
    public String name;
    public String categoryName;
    public ArrayList<String> picList;
    public String videoFirstUrl;
    public String videoUrl;
    public double freeCarriage;
    public boolean isMarketable;
    public Double price;//商品基础价格
    public String descr;//商品描述

    public ArrayList<SkuBean> skuList;

}
