/*
 * Draws a focus box with corner marks and a centre dot over the camera preview, driven by
 * CameraPreview. beginFocus shows it in white at the given point; endFocus recolours it green or
 * red by result and schedules hideTask to clear it. A new beginFocus cancels any pending hide, so
 * back-to-back taps keep the box visible.
 */
package com.norravex.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 对焦框
 * 对焦时在对焦点显示白色方框，对焦成功变为绿色，失败变为红色，随后隐藏
 */
public class FocusView extends View {
    /**
     * 对焦结果显示的时间
     */
    private static final long HIDE_DELAY = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 方框边长的一半
     */
    private float half;
    /**
     * 边角线长
     */
    private float corner;

    private float focusX;
    private float focusY;
    /**
     * Read by onDraw to decide whether to draw, and by endFocus to ignore a result when no box is
     * shown.
     */
    private boolean showing;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            showing = false;
            invalidate();
        }
    };

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // With a half size of 36 dp the box is 72 dp wide, and each corner mark is 12 dp long.
        half = 36 * dp;
        corner = 12 * dp;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
    }

    /**
     * 开始对焦
     *
     * @param x 对焦点，相对于本控件
     * @param y 对焦点，相对于本控件
     */
    void beginFocus(float x, float y) {
        // Cancels a pending hide from an earlier focus, so the new box is not removed too early.
        removeCallbacks(hideTask);
        focusX = x;
        focusY = y;
        paint.setColor(Color.WHITE);
        showing = true;
        invalidate();
    }

    /**
     * 对焦结束
     *
     * @param success 是否对焦成功
     */
    void endFocus(boolean success) {
        // Ignored when no box is shown, for example after hideTask has already run.
        if (!showing) {
            return;
        }
        paint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
        removeCallbacks(hideTask);
        // The result colour stays visible for HIDE_DELAY ms before the box is hidden.
        postDelayed(hideTask, HIDE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending hide, so the task does not run after the view is detached.
        removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing) {
            return;
        }
        float left = focusX - half;
        float top = focusY - half;
        float right = focusX + half;
        float bottom = focusY + half;
        // 四个角
        canvas.drawLine(left, top, left + corner, top, paint);
        canvas.drawLine(left, top, left, top + corner, paint);
        canvas.drawLine(right, top, right - corner, top, paint);
        canvas.drawLine(right, top, right, top + corner, paint);
        canvas.drawLine(left, bottom, left + corner, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - corner, paint);
        canvas.drawLine(right, bottom, right - corner, bottom, paint);
        canvas.drawLine(right, bottom, right, bottom - corner, paint);
        // 中心点
        canvas.drawPoint(focusX, focusY, paint);
    }
}
