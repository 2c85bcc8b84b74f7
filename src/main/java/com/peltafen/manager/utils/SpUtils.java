/*
 * Wraps the private SharedPreferences file named config, reached through the application context,
 * for storing and reading strings and booleans.
 */
package com.peltafen.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的存取
 */
public class SpUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp() {
        return UIUtils.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply writes asynchronously, so the value can be read at once from memory but may not be
        // on disk yet.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 没有存过时返回""
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * 没有存过时返回false
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }
}
