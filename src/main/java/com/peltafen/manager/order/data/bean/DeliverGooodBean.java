/*
 * Holds the result of a deliver-goods response: address, time and order number.
 */
package com.peltafen.manager.order.data.bean;

public class DeliverGooodBean {
    public AddressBean address;
    public String time;
    public String ordernum;
}
