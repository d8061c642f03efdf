/*
 * Draws a progress arc together with a full background ring. The constructor reads the colours,
 * stroke width, range, start angle, sweep and style once. onSizeChanged fits both arc rectangles
 * to the view width. onDraw turns progress into a sweep angle and paints both arcs. The colour and
 * width setters update the shared Paint objects directly, so changes show on the next draw.
 */
package com.norravex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norravex.R;

/**
 * 圆形进度条
 */

public class RoundProgressBar extends View {

    /**
     * These values match the style attribute: FILL paints a pie wedge from the centre, while
     * STROKE (0, the default) paints an open arc.
     */
    public static final int FILL = 1;
    /**
     * 空心风格
     */
    public static final int STROKE = 0;
    /**
     * Bounds of the background ring, created in onSizeChanged once the view has a size.
     */
    private RectF internalCircle;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 进度最大值
     */
    private int max;

    /**
     * 圆环的颜色
     */
    private int roundColor;

    /**
     * 圆环进度的颜色
     */
    private int roundProgressColor;

    /**
     * Paints for the full ring and for the progress arc. Both get the same stroke width in
     * initPainters and in setRoundWidth.
     */
    private Paint internalCirclePaint, progressPaint;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    private RectF progressCircle;

    /**
     * 字的颜色
     */
    private int textColor;

    /**
     * 字的大小
     */
    private float textSize;

    /**
     * 圆弧开始角度
     */
    private int startAngle = 0;
    /**
     * 圆弧旋转角度
     */
    private int rotationAngle = 360;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        initAttributes(t);
        initPainters();

    }

    private void initAttributes(TypedArray t) {
        roundColor = t.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
        roundProgressColor = t.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
        textColor = t.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        textSize = t.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = t.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        progress = t.getInteger(R.styleable.RoundProgressBar_progress, 0);
        max = t.getInteger(R.styleable.RoundProgressBar_round_max, 100);
        // Angles are in degrees, as Canvas.drawArc takes them: 0 is the 3 o'clock position and
        // positive sweeps run clockwise.
        startAngle = t.getInteger(R.styleable.RoundProgressBar_start_angle, startAngle);
        rotationAngle = t.getInteger(R.styleable.RoundProgressBar_rotation_angle, rotationAngle);
        style = t.getInt(R.styleable.RoundProgressBar_style, STROKE);
        t.recycle();
    }

    private void initPainters() {
        internalCirclePaint = new Paint();
        internalCirclePaint.setAntiAlias(true);
        internalCirclePaint.setStrokeWidth(roundWidth);
        internalCirclePaint.setColor(roundColor);
        internalCirclePaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setColor(roundProgressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public int getRoundColor() {
        return roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (style) {
            case STROKE: {
                progressPaint.setStyle(Paint.Style.STROKE);
                // The sweep scales progress onto rotationAngle. For example, a rotationAngle of
                // 360 with progress 25 and max 100 gives 90 degrees. The float cast keeps
                // fractional degrees.
                float angle = (float) rotationAngle * progress / max;
                canvas.drawArc(progressCircle, startAngle, angle, false, progressPaint);
                break;
            }
            case FILL: {
                // FILL_AND_STROKE with useCenter true paints a filled slice. At zero progress the
                // slice is skipped.
                progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (0 != progress)
                    canvas.drawArc(progressCircle, startAngle, (float) rotationAngle * progress / max, true, progressPaint); // 根据进度画圆弧

                break;
            }
        }

        // The background ring is drawn after the progress arc, so it lies on top wherever the two
        // overlap.
        canvas.drawArc(internalCircle, startAngle, rotationAngle, false, internalCirclePaint);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the width is used, and centerX also serves as the vertical centre. The radius is
        // inset by half the stroke so the stroke stays inside the view. For example, a width of
        // 200 with roundWidth 10 gives centre 100, radius 95, and a box from 5 to 195 on both
        // axes.
        int centerX = getWidth() / 2;
        int radius = (int) (centerX - roundWidth / 2); // 圆环的半径
        internalCircle = new RectF();
        internalCircle.set(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
        progressCircle = new RectF();
        progressCircle.set(centerX - radius, centerX - radius, centerX + radius, centerX + radius);
    }

    public synchronized void setMax(int max) {
        // Negative values are ignored, and the stored progress is not clamped again to a smaller
        // max.
        if (max >= 0) {
            this.max = max;
        }
    }

    public synchronized void setProgress(int progress) {
        // Negative progress is ignored and values above max are clamped, so max 100 with an input
        // of 150 stores 100. postInvalidate lets this be called from a thread other than the UI
        // thread.
        if (progress < 0) {
            return;
        }

        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        internalCirclePaint.setColor(roundColor);
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
        progressPaint.setColor(roundProgressColor);
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        internalCirclePaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeWidth(roundWidth);
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
