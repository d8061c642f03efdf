/*
 * Parses the map returned by an Alipay auth call into three strings, keeping only auth_code and
 * result_code from the result string. Any field whose part is missing stays null.
 */
package com.briverix.family.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果的解析
 * 结果中 resultStatus 为状态码，result 为 key=value 用 & 连接的串，例如
 * success="true"&auth_code="xxx"&result_code="200"，从中取出 auth_code 和 result_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 为 true 时去掉 result 里各个值两边的双引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String item : result.split("&")) {
            // Only the first '=' splits, so a value that itself contains '=' stays whole. Pieces
            // with no '=' are skipped, and a repeated key keeps its last value.
            int index = item.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = item.substring(0, index);
            String value = item.substring(index + 1);
            if (removeBrackets) {
                // Example: the piece auth_code="A1" gives the key auth_code and the value "A1"
                // with its quotes, which becomes A1 here.
                value = removeBrackets(value);
            }
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    /**
     * 去掉首尾的双引号，没有引号的值原样返回
     */
    private static String removeBrackets(String value) {
        // A lone quote mark becomes an empty string: the first check strips it and the second then
        // finds nothing.
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return result_code，200 表示授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
