/*
 * Turns an int array into JSON array text through Gson's JsonArray, adding elements in array order
 * so the output keeps that order.
 */
package com.elrinex.sdk.Others.Utils;

import com.google.gson.JsonArray;

/**
 * JSON工具类
 */
public class JSONUtils {

    /**
     * int数组转成JSON数组文本，例如 {0,29,0,0} 得到 "[0,29,0,0]"；null 得到 "[]"
     */
    public static String arrayToInt(int[] array) {
        JsonArray jsonArray = new JsonArray();
        if (array != null) {
            for (int value : array) {
                jsonArray.add(value);
            }
        }
        return jsonArray.toString();
    }
}
