// Stand-in for com.umeng.analytics.MobclickAgent of the Umeng analytics SDK (not available here):
// it only records the setting; nothing is collected or sent.
package com.umeng.analytics;

public class MobclickAgent {
    private static boolean catchUncaughtExceptions;

    public static void setCatchUncaughtExceptions(boolean enable) {
        catchUncaughtExceptions = enable;
    }
}
