/*
 * Drops the ".0" from whole amounts: 12.0 gives "12", 12.5 gives "12.5".
 */
package com.peltafen.manager.utils;

public class ConversionUtils {
    public static String doubleTrans(double money) {
        if (Math.round(money) - money == 0) {
            return String.valueOf((long) money);
        }
        return String.valueOf(money);
    }
}
