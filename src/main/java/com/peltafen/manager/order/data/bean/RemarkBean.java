/*
 * Serializable remark made of a content text and its date, both stored as strings.
 */
package com.peltafen.manager.order.data.bean;

import java.io.Serializable;

public class RemarkBean implements Serializable {
    public String content;
    public String date;

}
