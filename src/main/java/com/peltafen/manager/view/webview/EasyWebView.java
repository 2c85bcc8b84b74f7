/*
 * Builds a WebView set up for the app's pages: JavaScript on, zoom, caching chosen by network
 * state, a "mobilejs" bridge, and a chrome client whose listener calls are forwarded to the
 * listener set on this view. The forwarding reads the field at callback time, so a listener set
 * after construction still receives events. Pages loaded through load() carry an access-type
 * header and, when a session id is stored, a JSESSIONID cookie. After each finished page, the
 * page's setAccessType function is called with 'app', and tel: links are handed to the system.
 */
package com.peltafen.manager.view.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltafen.manager.base.interfaces.WebChromeListener;
import com.peltafen.manager.h5.MobileJsInterface;
import com.peltafen.manager.h5.MySimpleJsListener;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.FileUtils;
import com.peltafen.manager.utils.NetWorkUtil;
import com.peltafen.manager.utils.SpUtils;
import com.peltafen.manager.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class EasyWebView extends WebView {
    private WebChromeListener onWebChromeListener;
    private MobileJsInterface jsInterface;
    private Context context;

    public EasyWebView(Context context) {
        super(context);
        // Only this constructor runs the call, and it does so before the settings and clients are
        // applied.
        loadUrl("javascript: setAccessType('app')");
        this.context = context;
        init();
    }

    public EasyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EasyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * For example, a stored sid of "abc" adds Cookie "JSESSIONID=abc"; a null or empty sid sends
     * only the access-type header. Links followed later inside the page load without these
     * headers.
     */
    public void load(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("access-type", "app");
        String sid = SpUtils.getString(Constants.SP_KEY_SID);
        if (!TextUtils.isEmpty(sid))
            extraHeaders.put("Cookie", "JSESSIONID=" + sid);
        loadUrl(url, extraHeaders);
    }

    private void init() {
        initSettings();
        // The framework won't save or restore this view's state on its own.
        setSaveEnabled(false);
        // The bridge object is created on every API level, so getJsInterface does not return null
        // after construction even where it is never registered.
        jsInterface = new MobileJsInterface();
        // Before 4.2 page script reaches every public method of a bridge, reflection included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(jsInterface, "mobilejs");
        }
        jsInterface.setJsListener(new MySimpleJsListener(this));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The version checks below set this again; before KitKat, images stay off until
        // onPageFinished turns them on.
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls, while their on-screen buttons
        // are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webSettings.setLoadsImagesAutomatically(false);
        }

        // The cache mode is chosen once, here, from the connectivity at construction, and it is
        // not checked again on later loads.
        saveData(webSettings);

        newWin(webSettings);

        EasyChromeClient easyChromeClient = new EasyChromeClient(context);
        easyChromeClient.setOnOpenFileChooserListener(new WebChromeListener() {
            @Override
            public void onOpenFileChoose(ValueCallback uploadMsg) {
                if (onWebChromeListener != null) {
                    onWebChromeListener.onOpenFileChoose(uploadMsg);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                if (onWebChromeListener != null) {
                    onWebChromeListener.onShowCustomView(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                if (onWebChromeListener != null) {
                    onWebChromeListener.onHideCustomView();
                }
            }
        });

        setWebChromeClient(easyChromeClient);
        setWebViewClient(webViewClient);
        requestFocus(View.FOCUS_DOWN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setPluginState(WebSettings.PluginState.ON);
    }


    public void setOnOpenFileChooserListener(WebChromeListener onWebChromeListener) {
        this.onWebChromeListener = onWebChromeListener;
    }

    /**
     * As a field initializer this runs before any constructor body, so it is already set when
     * init() passes it to setWebViewClient.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("devlog", "EasyWebView=====shouldOverrideUrlLoading: " + url);
            // Phone links go to an activity that handles ACTION_VIEW, and true keeps WebView from
            // trying to load them; any other URL returns false, so WebView loads it itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                UIUtils.startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Each new page starts a fresh script context, so the access type is set again after
            // every load; on a page without setAccessType the call only fails inside that page.
            view.loadUrl("javascript: setAccessType('app')");
            // Before 4.4 images wait until the page is laid out.
            view.getSettings().setLoadsImagesAutomatically(true);
            super.onPageFinished(view, url);
        }
    };


    public MobileJsInterface getJsInterface() {
        return jsInterface;
    }

    /* 实现网页存储功能， 同时监控网络状态自动加载缓存 */
    private void saveData(WebSettings webSettings) {

        if (NetWorkUtil.isConnection()) {
            // Online, the normal HTTP cache rules apply; offline, cached copies are used even when
            // expired, and the network is tried only for missing ones.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 开启DOM storage API 功能
        getSettings()
                .setAppCacheMaxSize(2097152L);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 开启Application Cache 缓存功能
        webSettings.setAppCacheEnabled(true);
        // The application cache lives in the directory from FileUtils.getCache(), so that
        // directory has to exist and be writable.
        webSettings.setAppCachePath(FileUtils.getCache().getAbsolutePath());
    }

    /**
     * Script may call window.open without a user gesture, while WebView is told not to create
     * separate windows.
     */
    private void newWin(WebSettings webSettings) {
        // 不允许网页打开多个Window窗口
        webSettings.setSupportMultipleWindows(false);
        // 设置支持JS使用window.open()方法
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

}
