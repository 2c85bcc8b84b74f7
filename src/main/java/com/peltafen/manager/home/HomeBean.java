/*
 * Parsed home summary: today's order count and sales, the check flag and the notices.
 */
package com.peltafen.manager.home;

import java.util.List;

public class HomeBean {
    public String todayOrderNum;
    public Double todaySales;
    public int isCheck;
    public List<InformBean> informList;
}
