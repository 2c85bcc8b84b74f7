/*
 * Holds income amounts for day, week and months, plus two text fields.
 */
package com.peltafen.manager.income.data.bean;

public class IncomeDetailBean {
    
    public double day;
    public double lastmonths;
    public double months;
    public double totleamount;
    public double week;
    public String days;
    public String count;
}
