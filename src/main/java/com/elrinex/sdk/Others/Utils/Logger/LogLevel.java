package com.elrinex.sdk.Others.Utils.Logger;

/**
 * SDK日志级别
 */
public enum LogLevel {
    /**
     * 输出全部日志
     */
    FULL
}
