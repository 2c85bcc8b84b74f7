/*
 * Field holder that KeeperInfoProtocol fills from the response's result object.
 */
package com.peltafen.manager.shop.data.bean;

public class KeeperInfoBean {
    public String headpic;
    public String idcard1;
    public String idcard2;
    public String phone;
    public String truename;
    public String name;
    public  int ischeck;
}
