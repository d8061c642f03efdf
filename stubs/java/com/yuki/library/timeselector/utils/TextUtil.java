package com.yuki.library.timeselector.utils;

/**
 * Stand-in for the TextUtil class of the com.yuki.library time selector library, which no
 * registry here serves. Only isEmpty(...), the one member the app calls, is written.
 */
public class TextUtil {

    /** null 或长度为0时返回true */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
