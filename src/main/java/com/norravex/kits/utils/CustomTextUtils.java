package com.norravex.kits.utils;

import android.widget.TextView;

/**
 * 文本处理小工具
 */
public class CustomTextUtils {

    /**
     * 是否为空：null、空串或只有空白字符都算空。
     *
     * @param str 文本
     * @return true 为空
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 控件里的文本是否为空（EditText 也走这里）。控件为 null 也算空。
     *
     * @param textView 控件
     * @return true 为空
     */
    public static boolean isBlank(TextView textView) {
        return textView == null || textView.getText() == null || isBlank(textView.getText().toString());
    }

    /**
     * 是否全是数字（0-9），不含小数点和正负号。null 或空串返回 false。
     *
     * @param str 文本
     * @return true 全是数字
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 左补齐：在 content 前面补 c，直到长度为 length。已经够长的原样返回。
     * 例如 flushLeft('0', 2, "5") 得 "05"。
     *
     * @param c       补的字符
     * @param length  目标长度
     * @param content 原文本，null 按空串处理
     * @return 补齐后的文本
     */
    public static String flushLeft(char c, int length, String content) {
        String str = content == null ? "" : content;
        StringBuilder builder = new StringBuilder();
        for (int i = str.length(); i < length; i++) {
            builder.append(c);
        }
        return builder.append(str).toString();
    }

    /**
     * 数字补足两位，例如 5 得 "05"，12 得 "12"。
     */
    public static String addPrefixZero(int num) {
        return addPrefixZero(String.valueOf(num));
    }

    /**
     * 文本补足两位，例如 "5" 得 "05"，已经两位及以上的原样返回。
     */
    public static String addPrefixZero(String num) {
        return flushLeft('0', 2, num);
    }

    /**
     * 用英文逗号连接，例如 [1, 3] 得 "1,3"。null 元素写作 "null"，null 数组得空串。
     *
     * @param array 数组
     * @return 连接后的文本
     */
    public static String join(Object[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(array[i]);
        }
        return builder.toString();
    }

    /**
     * 两个十六进制字符合成一个字节，例如 '1'、'f' 得 0x1f。不是十六进制字符时抛 NumberFormatException。
     *
     * @param src0 高四位字符
     * @param src1 低四位字符
     * @return 字节
     */
    public static byte uniteBytes(byte src0, byte src1) {
        int high = Character.digit((char) src0, 16);
        int low = Character.digit((char) src1, 16);
        if (high < 0 || low < 0) {
            throw new NumberFormatException("不是十六进制字符: " + (char) src0 + (char) src1);
        }
        return (byte) ((high << 4) | low);
    }
}
