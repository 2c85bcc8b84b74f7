// Stand-in for com.uuzuche.lib_zxing.activity.ZXingLibrary of lib_zxing (not available here):
// it records the screen metrics the scanner would size its frame by.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    private static float density;
    private static int screenWidthPx;
    private static int screenHeightPx;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
    }
}
