/*
 * WuliuProtocol uses this bean in two ways. A summary bean carries company, num, status and
 * piclogo, while each trace bean carries only context and time.
 */
package com.peltafen.manager.order.data.bean;

public class WuliuBean {
    public String company;
    public String status;
    public String piclogo;
    public String num;
    public String context;
    public String time;

    /**
     * Prints every field, so whichever fields the bean's role leaves unset appear as null.
     */
    @Override
    public String toString() {
        return "WuliuBean{" +
                "company='" + company + '\'' +
                ", status='" + status + '\'' +
                ", piclogo='" + piclogo + '\'' +
                ", num='" + num + '\'' +
                ", context='" + context + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
