package com.norravex.uitls;

/**
 * 数字工具
 */
public class NumberUtil {

    /**
     * value 是否在 [min, max] 之间，两端都算在内。
     * 例如 inRange(6.1, 3.9, 6.1) 为 true，inRange(100, 90, 99) 为 false。
     */
    public static boolean inRange(double value, double min, double max) {
        return value >= min && value <= max;
    }
}
