/*
 * Input checks for mobile numbers, passwords, letter-digit strings and bank card numbers. Each
 * check matches the whole string against one of the regex constants with Pattern.matches.
 */
package com.peltafen.manager.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

    /**
     * 手机号：1开头的11位数字，第二位3-9
     */
    public static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 登录密码：6-16位，不含空白字符
     */
    public static final String REGEX_PASSWORD = "^\\S{6,16}$";

    /**
     * 设置密码：6-16位，必须同时含有数字和字母
     */
    public static final String REGEX_NUM_LETTER_PASSWORD = "^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$";

    /**
     * 只含数字和字母
     */
    public static final String REGEX_NUM_LETTER = "^[0-9A-Za-z]+$";

    /**
     * 银行卡号：16到19位数字
     */
    public static final String REGEX_BANK_CARD = "^\\d{16,19}$";

    public static boolean isMobile(String mobile) {
        // 13812345678 passes; 12812345678 fails on its second digit.
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isPassword(String password) {
        // Any non-space symbol counts, so ab#12! passes.
        return Pattern.matches(REGEX_PASSWORD, password);
    }

    public static boolean isNumLetterPassword(String password) {
        // abc123 passes, while abcdef fails the digit lookahead and abc_123 fails the character
        // class.
        return Pattern.matches(REGEX_NUM_LETTER_PASSWORD, password);
    }

    public static boolean isNumLetter(String str) {
        return Pattern.matches(REGEX_NUM_LETTER, str);
    }

    public static boolean isBankCard(String cardNumber) {
        return Pattern.matches(REGEX_BANK_CARD, cardNumber);
    }
}
