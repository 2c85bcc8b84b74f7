/*
 * Field holder that ShopInfoProtocol fills from the business detail response's result object.
 */
package com.peltafen.manager.shop.data.bean;

public class ShopInfoBean {
    public String name;
    public String telphone;
    public String descr;
    public String topurl;
    public String commitment1;
    public String commitment2;
    public String commitment3;
}
