/*
 * Implements all nine JsListener callbacks as empty methods; a subclass overrides only the page
 * requests it handles, and any it leaves alone do nothing when MobileJsInterface forwards them.
 */
package com.peltafen.manager.base.impl;

import com.peltafen.manager.base.interfaces.JsListener;

public class SimpleJsListener implements JsListener {
    @Override
    public void h5Finish() {

    }

    @Override
    public void fullpic(String current, String images) {

    }

    @Override
    public void setShare(String title, String content, String logo, String images, String url) {

    }

    @Override
    public void aliPay(String itemdata) {

    }

    @Override
    public void wxPay(String money) {

    }

    @Override
    public void wxDetailPay(String orderid) {

    }

    @Override
    public void confirmOrder(String productid, String attrid, String num) {

    }

    @Override
    public void setService() {

    }

    @Override
    public void setCallUp() {

    }


}
