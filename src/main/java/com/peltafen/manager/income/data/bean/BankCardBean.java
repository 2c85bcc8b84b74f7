/*
 * One record type serves bank cards, withdrawal quotes and withdrawal history; each protocol fills
 * only the fields it parses.
 */
package com.peltafen.manager.income.data.bean;

import java.io.Serializable;

public class BankCardBean implements Serializable {
    public String account;
    public double balance;//可提现金额
    public String deposit;
    public String id;
    public double minCash;//最少提现金额
    public double serviceCash;//提现手续费
    public double serviceCharge;
    public String time;
    public int type;
    public String urllogo;
    public String phone;
    public int progress;
}
