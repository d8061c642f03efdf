/*
 * Makes the text view square, sized by its width, so its text is laid out inside a box whose
 * height equals its width.
 */
package com.norravex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 方形的文本控件
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context) {
        super(context);
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The same exact spec goes to both dimensions, so a width of 120 lays the text out in a
        // 120x120 box.
        int size = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(size, size);
    }
}
