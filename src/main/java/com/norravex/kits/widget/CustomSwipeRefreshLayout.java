/*
 * Applies a single fixed progress-spinner color in both constructors, so every instance built from
 * code or from XML starts with the same refresh color.
 */
package com.norravex.kits.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * <p>描述：自定义SwipeRefreshLayout</p>
 */

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
        super.setColorSchemeColors(Color.parseColor("#06B8A4"));
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setColorSchemeColors(Color.parseColor("#06B8A4"));
    }
}
