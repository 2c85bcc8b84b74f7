/*
 * Receives requests from page JavaScript; MobileJsInterface forwards seven of these nine, each
 * with the page's raw string arguments.
 */
package com.peltafen.manager.base.interfaces;

public interface JsListener {
    void h5Finish();
    void fullpic(String current, String images);
    void setShare(String title, String content, String logo, String images,String url);

    void aliPay(String itemdata);

    void wxPay(String money);

    void wxDetailPay(String orderid);

    void confirmOrder(String productid, String attrid, String num);

    void setService();

    void setCallUp();


}
