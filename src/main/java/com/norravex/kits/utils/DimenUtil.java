package com.norravex.kits.utils;

import android.content.res.Resources;

import com.norravex.kits.BaseApp;

public class DimenUtil {

    /**
     * This is resolved once when the class loads, so BaseApp.getApp() must already be available by
     * the first call.
     */
    private static final Resources mResource=BaseApp.getApp().getResources();
    /**
     * 单位转换，dip—>px
     * @param dip dip尺寸
     * @return 尺寸
     */
    public static int dip2px(double dip) {
        final float scale = mResource.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer. For
        // example, 10dp at density 2.75 gives 28.
        return (int) (dip * scale + 0.5);
    }

    /**
     * 单位转换，dip—>px
     * @param dip dip尺寸
     * @return px尺寸
     */
    public static double dip2pxF(double dip) {
        final float scale =  mResource.getDisplayMetrics().density;
        return (dip * scale + 0.5d);
    }

    /**
     * 单位转换，px—>dip
     * @param px px尺寸
     * @return dip尺寸
     */
    public static int px2dip(int px) {
        final float scale =  mResource.getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 单位转换，px—>sp
     * @param px px尺寸
     * @return sp尺寸
     */
    public static int px2sp(int px) {
        final float fontScale =  mResource.getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * 单位转换，sp—>px
     * @param sp sp尺寸
     * @return px尺寸
     */
    public static int sp2px(float sp) {
        // scaledDensity includes the user's font scale, so sp sizes follow the system font
        // setting. For example, 14sp at 3.0 gives 42.
        final float fontScale =  mResource.getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }
}
