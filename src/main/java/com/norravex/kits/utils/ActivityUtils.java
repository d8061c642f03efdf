package com.norravex.kits.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

@Deprecated
public class ActivityUtils {

    /**
     * 显示页面(隐式)
     *
     * @param activity activity
     * @param intent   intent
     */
    public static void showActivity(final Activity activity,
                                    final Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * 显示页面(隐式)
     *
     * @param activity    activity
     * @param intent      intent
     * @param requestCode requestCode
     */
    public static void showActivity(final Activity activity,
                                    final Intent intent, final int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示页面
     *
     * @param activity activity
     * @param cls      cls
     */
    public static void showActivity(final Activity activity,
                                    final Class<?> cls) {
        final Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * 显示页面
     *
     * @param activity    activity
     * @param cls         cls
     * @param requestCode requestCode
     */
    public static void showActivity(final Activity activity,
                                    final Class<?> cls, final int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示页面
     *
     * @param activity activity
     * @param cls      cls
     * @param bundle   bundle
     */
    public static void showActivity(final Activity activity,
                                    final Class<?> cls, final Bundle bundle) {
        final Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    /**
     * 显示页面
     *
     * @param activity    activity
     * @param cls         cls
     * @param bundle      bundle
     * @param requestCode requestCode
     */
    public static void showActivity(final Activity activity,
                                    final Class<?> cls, final Bundle bundle, final int requestCode) {
        final Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示页面(隐式)
     *
     * @param fragment fragment
     * @param intent   intent
     */
    public static void showActivity(final Fragment fragment,
                                    final Intent intent) {
        fragment.startActivity(intent);
    }

    /**
     * 显示页面(隐式)
     *
     * @param fragment    fragment
     * @param intent      intent
     * @param requestCode requestCode
     */
    public static void showActivity(final Fragment fragment,
                                    final Intent intent, final int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示页面
     *
     * @param fragment fragment
     * @param cls      cls
     */
    public static void showActivity(final Fragment fragment,
                                    final Class<?> cls) {
        final Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), cls);
        fragment.startActivity(intent);
    }

    /**
     * 显示页面
     *
     * @param fragment    fragment
     * @param cls         cls
     * @param requestCode requestCode
     */
    public static void showActivity(final Fragment fragment,
                                    final Class<?> cls, final int requestCode) {
        final Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), cls);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 显示页面
     *
     * @param fragment fragment
     * @param cls      cls
     * @param bundle   bundle
     */
    public static void showActivity(final Fragment fragment,
                                    final Class<?> cls, final Bundle bundle) {
        final Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), cls);
        fragment.startActivity(intent);
    }

    /**
     * 显示页面
     *
     * @param fragment    fragment
     * @param cls         cls
     * @param bundle      bundle
     * @param requestCode requestCode
     */
    public static void showActivity(final Fragment fragment,
                                    final Class<?> cls, final Bundle bundle, final int requestCode) {
        final Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(fragment.getActivity(), cls);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转页面(隐式)
     *
     * @param activity activity
     * @param intent   intent
     */
    public static void skipActivity(final Activity activity,
                                    final Intent intent) {
        showActivity(activity, intent);
        activity.finish();
    }

    /**
     * 跳转页面
     *
     * @param activity activity
     * @param cls      cls
     */
    public static void skipActivity(final Activity activity,
                                    final Class<?> cls) {
        showActivity(activity, cls);
        activity.finish();
    }

    /**
     * 跳转页面
     *
     * @param activity activity
     * @param cls      cls
     * @param bundle   bundle
     */
    public static void skipActivity(final Activity activity,
                                    final Class<?> cls, final Bundle bundle) {
        showActivity(activity, cls, bundle);
        activity.finish();
    }
}
