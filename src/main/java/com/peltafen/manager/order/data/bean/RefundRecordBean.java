/*
 * One negotiation-history entry; time holds the response's createTime value.
 */
package com.peltafen.manager.order.data.bean;

public class RefundRecordBean {
    public int body;
    public String content;
    public String time;
    public String subject;
    public String refundId;
}
