/*
 * Runs tasks on a pooled background thread, or posts them to the looper of the thread that first
 * initialized this class.
 */
package com.peltafen.manager.utils;

import android.os.Handler;

public class ThreadUtils {

    private static Handler handler = new Handler();

    public static void runOnBackThread(Runnable runnable) {
        ThreadPoolManager.getInstance().createThreadPool().execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
