/*
 * Carries out two commands from page script for a web view: closing the hosting activity and
 * placing a phone call, each by casting the web view's context to an activity type; the other
 * callbacks do nothing in this subclass.
 */
package com.peltafen.manager.h5;

import android.app.Activity;
import android.webkit.WebView;

import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.impl.SimpleJsListener;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.view.webview.EasyWebView;

public class MySimpleJsListener extends SimpleJsListener {

    /**
     * Held as a plain WebView; both working callbacks depend on its context being an Activity.
     */
    private WebView webView;

    public MySimpleJsListener(EasyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void h5Finish() {
        // The cast throws ClassCastException if the context is not an Activity; the null check
        // only covers a null context.
        Activity activity = (Activity) webView.getContext();
        if (activity != null) {
            activity.finish();
            AppUtils.hindSoftInputWindow(activity);
        }
    }

    @Override
    public void setShare(final String title, final String content, final String logo, final String images, final String url) {

    }

    @Override
    public void aliPay(final String itemdata) {
    }

    @Override
    public void fullpic(String current, final String images) {

    }

    @Override
    public void wxPay(String money) {

    }

    @Override
    public void wxDetailPay(String orderid) {

    }

    private void detalPayResult(final String result, String ordernum) {

    }

    @Override
    public void confirmOrder(final String productid, final String attrid, final String num) {

    }

    @Override
    public void setService() {

    }

    @Override
    public void setCallUp() {
        AppUtils.callPhone((BaseActivity) webView.getContext());
    }
}
