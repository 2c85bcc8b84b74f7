/*
 * Holds process-wide state for the app. onCreate first stores the application in a static field
 * and applies the theme. It then turns on uncaught-exception collection in the analytics library,
 * writes device and version info into Constants, starts the push SDK with an alias, and
 * initializes the QR-code library. Static getters lazily build one PersistentCookieStore and one
 * OkHttpClient whose CookieManager is backed by that same store, so clearCookies empties the
 * cookies the client sends. Both getters read instance, so they need onCreate to have run first.
 */
package com.peltafen.manager.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.peltafen.manager.BuildConfig;
import com.peltafen.manager.R;
import com.peltafen.manager.utils.AppUtils;
import com.peltafen.manager.utils.Constants;
import com.peltafen.manager.utils.PersistentCookieStore;
import com.squareup.okhttp.OkHttpClient;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * 类似Context对象
 */
public class BaseApplication extends Application {


    /**
     * Creates the store on first call from the application instance; later calls return that same
     * object, which getClientInstance also wraps.
     */
    public static PersistentCookieStore getMyCookieStore() {
        if (myCookieStore == null) {
            myCookieStore = new PersistentCookieStore(instance);
        }
        return myCookieStore;
    }

    /**
     * Uses the same lazy creation as getMyCookieStore, so a store exists to empty even before any
     * request was made.
     */
    public static void clearCookies() {
        if (myCookieStore == null) {
            myCookieStore = new PersistentCookieStore(instance);
        }
        myCookieStore.removeAll();
    }

    private static PersistentCookieStore myCookieStore;

    private static OkHttpClient clientCookie;

    private static BaseApplication instance;

    //进程，主线程初始化的地方   做初始化操作
    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first, so getInstance and the lazy cookie store have a context for every later
        // step.
        instance = this;
        // Views inflated with this context (UIUtils.inflate) take the app's theme, not the platform's.
        setTheme(R.style.AppTheme);


        // 开启错误收集
        MobclickAgent.setCatchUncaughtExceptions(true);

        // Runs before initJPush, so Constants already holds device info and version numbers when
        // the alias is set.
        initCurrentVersion();

        initJPush();
        // 初始化二维码类库
        ZXingLibrary.initDisplayOpinion(this);
    }


    /**
     * 配置极光推送相关
     */
    private void initJPush() {
        //关闭debug调试日志
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        // 初始化 JPush
        JPushInterface.init(this);
        //配置别名
        AppUtils.setAlias();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getInstance() {
        //返回全局对象 避免使用过度
        return instance;
    }

    /**
     * 设置当前的版本号
     */
    private void initCurrentVersion() {
        //获取设备的相关信息
        Constants.deviceInfo = AppUtils.getDeviceInfo(this);
        //包管理者
        PackageManager manager = getPackageManager();
        // If the package lookup fails, only the stack trace is printed, and Constants.VERSION and
        // VERSION_CODE keep whatever values they had before.
        try {
            //第二个参数是0 获取基本的包名信息
            PackageInfo packInfo = manager.getPackageInfo(getPackageName(), 0);
            Constants.VERSION = packInfo.versionName;    // 版本名
            Constants.VERSION_CODE = packInfo.versionCode;    // 版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static OkHttpClient getClientInstance() {
        // Built only on the first call, so every caller shares one client and one cookie handler
        // over the store from getMyCookieStore.
        if (clientCookie == null) {
            clientCookie = new OkHttpClient();
            clientCookie.setConnectTimeout(10, TimeUnit.SECONDS);//设置连接超时时间
            clientCookie.setReadTimeout(30, TimeUnit.SECONDS);//设置读取超时时间
            clientCookie.setWriteTimeout(30, TimeUnit.SECONDS);//设置写入的超时时间
            //创建cookieManager对象 使用持久化的cookie存储
            CookieManager cookieManager = new CookieManager(getMyCookieStore(),
                    CookiePolicy.ACCEPT_ALL);
            //设置cookieManager 支持所有的cookie
            clientCookie.setCookieHandler(cookieManager);

        }
        return clientCookie;
    }

}
