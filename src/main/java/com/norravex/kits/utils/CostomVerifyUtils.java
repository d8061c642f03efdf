package com.norravex.kits.utils;

import java.util.Locale;

/**
 * 校验
 */
public class CostomVerifyUtils {

    /**
     * 是否是网络地址：以 http:// 或 https:// 开头（不分大小写）。
     * 调用方用它区分已上传的图片地址和本地文件路径。null 返回 false。
     *
     * @param url 地址或路径
     * @return true 是网络地址
     */
    public static boolean checkHttp(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.ENGLISH);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
