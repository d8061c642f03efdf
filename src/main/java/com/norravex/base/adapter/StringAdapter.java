/*
 * Abstract BbAdapter whose items are Strings, all drawn with one layout. Each constructor wraps
 * that layout id in a one-element array and takes either no items, a string-array resource, a List
 * or an array.
 */
package com.norravex.base.adapter;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.LayoutRes;

import com.norravex.kits.BaseApp;

import java.util.List;

/**
 * 字符型 Adapter
 *
 */

public abstract class StringAdapter extends BbAdapter<String> {

    public StringAdapter(Context context, @LayoutRes int layoutId) {
        super(context, new int[]{layoutId});
    }

    public StringAdapter(Context context, @ArrayRes int itemsRes, @LayoutRes int layoutId) {
        // The array resource is read from BaseApp's application resources rather than from the
        // passed context.
        super(context, BaseApp.getApp().getResources().getStringArray(itemsRes), new int[]{layoutId});
    }

    public StringAdapter(Context context, List<String> items, @LayoutRes int layoutId) {
        super(context, items, new int[]{layoutId});
    }

    public StringAdapter(Context context, String[] items, @LayoutRes int layoutId) {
        super(context, items, new int[]{layoutId});
    }
}
