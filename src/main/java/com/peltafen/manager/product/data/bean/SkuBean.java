/*
 * Serializable SKU node used at two levels: a color entry holds its sizes in skuValueMap, and each
 * child carries barcode, size and store as text; the list parser sets only name, which toString
 * omits.
 */
package com.peltafen.manager.product.data.bean;

import java.io.Serializable;
import java.util.List;

public class SkuBean  implements Serializable{
    public String color;
    public List<SkuBean> skuValueMap;
    public String store;
    public String barcode;
    public String size;
    public String name;

    @Override
    public String toString() {
        return "SkuBean{" +
                "color='" + color + '\'' +
                ", skuValueMap=" + skuValueMap +
                ", store='" + store + '\'' +
                ", barcode='" + barcode + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
