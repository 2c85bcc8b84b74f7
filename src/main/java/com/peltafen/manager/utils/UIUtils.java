/*
 * Static helpers built on the Application instance from BaseApplication: resource lookups, screen
 * metrics, unit conversion and starting activities.
 */
package com.peltafen.manager.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.peltafen.manager.base.BaseActivity;
import com.peltafen.manager.base.BaseApplication;

/**
 * 界面相关的工具：全局上下文、资源、尺寸换算和页面跳转
 */
public class UIUtils {

    /**
     * 全局的上下文，即Application
     */
    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static View inflate(int layoutId) {
        return View.inflate(getContext(), layoutId, null);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        return getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * dimen资源对应的像素值
     */
    public static int getDimens(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth() {
        // This is the width in pixels from the current display metrics, so it follows the current
        // orientation.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dip * density + 0.5f);
    }

    public static int sp2px(int sp) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // This uses the same rounding, with the user's font scale included in scaledDensity.
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 用全局上下文开启页面，子线程中也可以调用
     */
    public static void startActivity(Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    public static void startActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 结果要回到前台的Activity，所以通过它开启
     */
    public static void startActivityForResult(Intent intent, int requestCode) {
        // The result goes to onActivityResult of whatever activity BaseActivity.activity holds
        // when this runs.
        BaseActivity.activity.startActivityForResult(intent, requestCode);
    }
}
