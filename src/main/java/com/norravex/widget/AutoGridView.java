/*
 * A GridView measured tall enough for all its rows, so it can sit inside a scrolling container and
 * show every item.
 */
package com.norravex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 高度随内容撑开的 GridView（不自己滚动），可以放在 ScrollView 等可滚动布局里显示全部项
 */
public class AutoGridView extends GridView {

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, whose top two bits hold the
     * mode. The width spec is passed through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 用 AT_MOST + 最大高度测量，GridView 会把所有行都算进高度里
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
