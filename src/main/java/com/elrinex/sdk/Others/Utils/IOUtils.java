/*
 * Closes any Closeable without throwing: a null argument returns at once, and a failing close only
 * prints its stack trace.
 */
package com.elrinex.sdk.Others.Utils;

import java.io.Closeable;

/**
 * IO工具类
 */
public class IOUtils {

    /**
     * 静默关闭，null 和关闭时的异常都被忽略
     */
    public static void closeSlient(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
