/*
 * Reads the current display size in pixels from the Context's resource DisplayMetrics.
 */
package com.norravex.kits.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px），随横竖屏变化
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value comes from the passed Context's resources, so it follows that Context's
        // current configuration.
        return metrics.widthPixels;
    }

    /**
     * 屏幕高度（px），不含系统导航栏等系统占用的部分
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
