// Stand-in for cn.jpush.android.api.JPushInterface of the JPush SDK (not available here): it
// only records the values it is given; no push service is started.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static Context context;
    private static String alias;
    private static int aliasSequence;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAlias(Context ctx, int sequence, String aliasName) {
        aliasSequence = sequence;
        alias = aliasName;
    }
}
