/*
 * Static helpers that mostly wrap platform services through UIUtils' application context or a
 * given activity. callPhone moves to the UI thread and goes through BaseActivity's permission flow
 * before dialing. syncWebCookie copies the app's stored HTTP cookies into the WebView cookie
 * manager. The keyboard helpers share one hideSoftInput step and differ only in where they find
 * the focused view.
 */
package com.peltafen.manager.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.jpush.android.api.JPushInterface;

import com.peltafen.manager.R;
import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseApplication;

import java.net.HttpCookie;
import java.util.List;

/**
 * 应用相关的工具：设备信息、推送别名、Cookie同步、软键盘、广播、拨打电话
 */
public class AppUtils {

    /**
     * 设备信息：品牌,型号,系统版本。放在请求头里，所以只保留可打印的ASCII字符
     */
    public static String getDeviceInfo(Context context) {
        // Only printable ASCII, 0x20 to 0x7E, is kept; any other character is dropped, so a model
        // "X中1" becomes "X1".
        String info = Build.BRAND + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < info.length(); i++) {
            char c = info.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 用登录的手机号作为极光推送的别名
     */
    public static void setAlias() {
        String alias = SpUtils.getString(Constants.PHONE_NUMBER);
        // A missing or empty number skips the call entirely.
        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(UIUtils.getContext(), 0, alias);
        }
    }

    /**
     * 把网络请求得到的Cookie同步给WebView，H5页面保持登录状态
     */
    public static void syncWebCookie() {
        Context context = UIUtils.getContext();
        // Before Lollipop the CookieSyncManager has to exist before CookieManager is used, and it
        // performs the sync at the end; from Lollipop on, flush writes the cookies instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List<HttpCookie> cookies = BaseApplication.getMyCookieStore().getCookies();
        for (HttpCookie cookie : cookies) {
            // A cookie without a path is set for "/", so every page receives it; each cookie is
            // written as name=value; path=... under the single Constants.domain, whatever its own
            // domain.
            String path = cookie.getPath() == null ? "/" : cookie.getPath();
            cookieManager.setCookie(Constants.domain, cookie.getName() + "=" + cookie.getValue() + "; path=" + path);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hindSoftInputWindow(final Activity activity) {
        // Posting to the UI thread lets other threads call this; the decor view stands in when
        // nothing is focused.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View view = activity.getCurrentFocus();
                if (view == null) {
                    view = activity.getWindow().getDecorView();
                }
                hideSoftInput(activity, view);
            }
        });
    }

    /**
     * 隐藏对话框里输入框弹出的软键盘
     */
    public static void hindSoftInputWindow(Activity activity, Dialog dialog) {
        // Runs on the calling thread, unlike the single-argument version, so call it from the UI
        // thread; the dialog's focus is used because its inputs live in the dialog's window.
        View view = dialog.getCurrentFocus();
        if (view == null) {
            view = dialog.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    private static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 是否安装了包名对应的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Linear scan over every installed package, true at the first exact name match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拨打客服电话（JS回调在子线程，切到主线程申请权限）
     */
    public static void callPhone(final BaseActivity activity) {
        // The permission request and its possible dialog need the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.performCodeWithPermission("需要拨打电话的权限", new BaseActivity.PermissionCallback() {
                    @Override
                    public void hasPermission() {
                        Intent intent = new Intent(Intent.ACTION_CALL,
                                Uri.parse("tel:" + UIUtils.getString(R.string.service_phone)));
                        activity.startActivity(intent);
                    }

                    @Override
                    public void noPermission() {
                        ToastUtils.showToast("没有拨打电话的权限");
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        });
    }

    /**
     * 应用内广播，接收者都用LocalBroadcastManager注册
     */
    public static void sendBroadcast(Intent intent) {
        // Reaches only receivers registered with LocalBroadcastManager in this process.
        LocalBroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(intent);
    }
}
