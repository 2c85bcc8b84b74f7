/*
 * Income summary filled from the result object by IncomeManagerProtocol; numeric keys missing from
 * the JSON arrive as NaN.
 */
package com.peltafen.manager.income.data.bean;

public class IncomeManagerBean {
    public double mincash;// 最小提现金额
    public double balance;
    public double checkincome;// 可提现金额
    public double totalamount;// 总收益金额
    public double totalincome;// 总收益金额+来店取件收益金额+奖励总和
    public String msg;// 是否允许提现，"ok"可以，其他为提示
    public double hasGetCash;
    public double reward;// 奖励
    public int flag;// 1已经绑定银行卡，0未绑定
}
