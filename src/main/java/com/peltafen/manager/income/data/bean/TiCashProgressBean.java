/*
 * Withdrawal progress code and memo, read from the response root.
 */
package com.peltafen.manager.income.data.bean;

public class TiCashProgressBean {
    public int progressStatus;
    public String memo;
}
