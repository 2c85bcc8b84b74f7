/*
 * Pairs a refund with the merchant's default address taken from the same response.
 */
package com.peltafen.manager.order.data.bean;

public class RefundDetailBean {
    public RefundBean returnGoods;
    public AddressBean merchantAddress;
}
