package com.peltafen.manager.utils;

public class ConversionUtils {
    public static String doubleTrans(double money) {
        String data;
        if (Math.round(money) - money == 0) {
            data = String.valueOf((long) money);
            return data;
        }
        data = String.valueOf(money);
        return data;
    }
}
