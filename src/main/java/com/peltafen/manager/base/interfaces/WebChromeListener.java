/*
 * Passes a web chrome client's fullscreen-view and file-chooser events to a host; H5Activity
 * implements it to swap in video views and keep the upload callback.
 */
package com.peltafen.manager.base.interfaces;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public interface WebChromeListener {
       void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);
       void onHideCustomView();
       void onOpenFileChoose(ValueCallback uploadMsg);
}
