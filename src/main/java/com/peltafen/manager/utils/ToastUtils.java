/*
 * Posts each toast to a Handler on the main looper, so callers on any thread get a short toast
 * shown with the application context.
 */
package com.peltafen.manager.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司，任何线程都可以调用
 */
public class ToastUtils {

    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
