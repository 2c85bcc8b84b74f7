/*
 * Exposes methods to page JavaScript through @JavascriptInterface and hands most of them to a
 * JsListener set by the host activity. Each forwarding method checks the listener for null, so
 * calls made before setJsListener are dropped. newwindow alone opens a screen itself. The web view
 * calls these methods on its own background thread, not the UI thread, so listeners receive them
 * off the UI thread.
 */
package com.peltafen.manager.h5;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.peltafen.manager.base.interfaces.JsListener;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.UIUtils;

import java.io.IOException;

/**
 * 用于WebView js调用本地java方法
 * 1.不能混淆
 * 2.Android版本>=4.2
 */
public class MobileJsInterface {
    /**
     * Null until setJsListener runs; H5Activity sets it right after loading the page.
     */
    private JsListener jsListener;

    @JavascriptInterface
    public void setPtdetail(String productid, String attrid, String num) {

    }

    @JavascriptInterface
    public void addcart() {
        Log.i("applog", "addcart: 加入购物车");
    }

    @JavascriptInterface
    public void close() throws IllegalArgumentException, IllegalStateException, IOException {
        if (null != jsListener) {
            jsListener.h5Finish();
        }
    }

    @JavascriptInterface
    public void appLogin() {
    }

    @JavascriptInterface
    public void newwindow(String url) {
        Log.i("applog", "newwindow: url:" + url);
        // The page passes a path under Constants.domain; for example, newwindow("/order") opens a
        // new H5Activity on domain + "/order".
        Intent h5Intent = new Intent(UIUtils.getContext(), H5Activity.class);
        h5Intent.putExtra(Constants.INTENT_NAME_URL, Constants.domain + url);
        UIUtils.startActivity(h5Intent);
    }

    @JavascriptInterface
    public void hiddenBack() {
    }

    @JavascriptInterface
    public void appBusinessLoad() {
    }

    @JavascriptInterface
    public void hideLoading() {
    }

    @JavascriptInterface
    public void setShare(String title, String content, String logo, String images, String url) {
        // Passes the five share strings through unchanged.
        if (jsListener != null)
            jsListener.setShare(title, content, logo, images, url);
    }

    @JavascriptInterface
    public void aliPay(String itemdata) {
        Log.i("applog", "aliPay: itemdata:" + itemdata);
        if (null != jsListener){
            jsListener.aliPay(itemdata);
        }
    }

    @JavascriptInterface
    public void wxPay(String money) {
        Log.i("applog", "wxPay: money:" + money);
        if (null != jsListener){
            jsListener.wxPay(money);
        }
    }

    @JavascriptInterface
    public void wxDetailPay(String orderid) {
        Log.i("applog", "wxDetailPay: orderid:" + orderid);
        if (null != jsListener){
            jsListener.wxDetailPay(orderid);
        }
    }

    @JavascriptInterface
    public void setCallUp() {
        if (null != jsListener){
            jsListener.setCallUp();
        }
    }

    @JavascriptInterface
    public void setService() {
        if (null != jsListener){
            jsListener.setService();
        }
    }
    /**
     * Replaces any earlier listener; later page calls go to the new one.
     */
    public void setJsListener(JsListener jsListener) {
        this.jsListener = jsListener;
    }
}
