package com.norravex.kits.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位数字，不带 "+86-" 前缀。
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 18 位身份证号：6 位地区码（首位非 0）+ 8 位出生日期 yyyyMMdd + 3 位顺序码 + 校验位（数字或 X）。
     * 只认 18 位，所以通过校验的号码 substring(6, 14) 一定是出生日期。
     */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    /**
     * 手机号是否合法，null 返回 false
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        return phoneNumber != null && PHONE.matcher(phoneNumber).matches();
    }

    /**
     * 身份证号是否合法（只校验格式，不算校验位），null 返回 false
     */
    public static boolean isIdentifyCardValid(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }
}
