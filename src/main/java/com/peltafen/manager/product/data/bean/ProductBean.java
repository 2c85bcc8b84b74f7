/*
 * Serializable product record; the income-list parser fills just name and code and leaves the
 * other fields at their defaults.
 */
package com.peltafen.manager.product.data.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    public String piclogo;
    public String productid;
    public String name;
    public String color;
    public String code;
    public String size;
    public int num;
    public int refundstatus;
    public double unitprice;
}
