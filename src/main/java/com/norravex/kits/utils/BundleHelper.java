/*
 * Builds a Bundle through chained put calls, each writing into the single Bundle created with the
 * helper and returning the helper. getBundle hands back that same instance, so any put after it
 * still changes the Bundle already returned.
 */
package com.norravex.kits.utils;

import android.os.Bundle;

/**
 * Bundle 链式构造，例如 new BundleHelper().putInt("title", title).getBundle()
 */
public class BundleHelper {

    private final Bundle bundle = new Bundle();

    public BundleHelper putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleHelper putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleHelper putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
