/*
 * Clips the normal image drawing to a circle. onSizeChanged rebuilds a cached Path for the new
 * size and padding, and onDraw clips the canvas to that path around the superclass draw. When the
 * layout sets no scaleType, the scale type defaults to center-crop.
 */
package com.norravex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形的图片控件（头像等），以控件内容区的短边为直径居中裁剪成圆
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Namespace used to check whether the layout XML set android:scaleType.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Reused across draws; it stays empty until the first onSizeChanged.
     */
    private final Path mCirclePath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 布局里没有指定 scaleType 时，图片按居中裁剪铺满圆形
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCirclePath(w, h);
    }

    private void updateCirclePath(int w, int h) {
        // 圆心在内容区中心，半径取内容区短边的一半
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Example: a 100x60 view with 10px padding has 80x40 content, giving radius 20 centred at
        // (50,30). Negative content sizes clamp to radius 0.
        float radius = Math.max(0, Math.min(contentWidth, contentHeight)) / 2f;
        mCirclePath.reset();
        mCirclePath.addCircle(getPaddingLeft() + contentWidth / 2f,
                getPaddingTop() + contentHeight / 2f, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the clip limited to this view's own drawing.
        int saveCount = canvas.save();
        canvas.clipPath(mCirclePath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
