/*
 * Serializable refund record. refundid is read from the response's id key, and only
 * RefundDetailProtocol fills ordernum, reason, remarks and merchantAddress.
 */
package com.peltafen.manager.order.data.bean;

import java.io.Serializable;

public class RefundBean implements Serializable {
    public double money;
    public int status;
    public int total;
    public String type;
    public String refundid;
    public String remarks;
    public String createTime;
    public AddressBean merchantAddress;
    public String reason;
    public String ordernum;
}
