/*
 * Serializable holder for a postal address. The protocols in this package fill the address text,
 * name and phone fields, but never set carriage, ordernum or isdefault.
 */
package com.peltafen.manager.order.data.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    public double carriage;
    public String address;
    public String city;
    public String ordernum;
    public String area;
    public String name;
    public String province;
    public String telphone;
    public boolean isdefault;
    public String id;
}
