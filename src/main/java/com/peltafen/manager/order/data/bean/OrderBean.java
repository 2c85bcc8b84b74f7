/*
 * One order and its line items. MyOrderProtocol fills the list fields, while OrderDetailProtocol
 * also fills address, payTime, createTime and sendtime.
 */
package com.peltafen.manager.order.data.bean;

import java.util.List;

public class OrderBean {
    public double carriage;
    public String ordernum;
    public double price;
    public int status;
    public String time;
    public String sendtime;
    public String createTime;
    public String payTime;
    public AddressBean address;
    public List<DetailsBean> details;


}
