/*
 * Draws a span of ECG history on a paper-style grid and turns sideways drags into point counts for
 * the host screen. drawWave stores one data block, and that block's point count and sampling rate
 * set the grid size, so the block always fills the width. leaderChange picks the channels, and
 * each one gets its own row from top to bottom. onDraw lays down the grid, then each checked
 * channel's mean-centred trace, its optional label, and the optional time at the top right. Touch
 * handling finds an ECGHistoryMediator in the context chain and reports whole points dragged,
 * carrying any fraction over to the next move.
 */
package com.norravex.widget.dfth;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.elrinex.sdk.model.ecg.ECGMeasureData;

/**
 * 心电回看波形：按心电图纸画网格（每个小格 0.04s × 0.1mV，即 25mm/s、10mm/mV），
 * 一屏画完 drawWave 给的一段数据，勾选的每个导联占一行。
 * 左右拖动波形时，把移动的数据点数交给宿主 Activity（ECGHistoryMediator）去翻页。
 */
public class ECGHistoryWaveView extends View {

    /**
     * These labels use the same indexes as mLeaders; a checked index past the end of this array
     * still gets a trace but no label.
     */
    private static final String[] LEADER_NAMES = {"I", "II", "III", "aVR", "aVL", "aVF",
            "V1", "V2", "V3", "V4", "V5", "V6"};
    /**
     * A small square is 0.04 s across and 0.1 mV high, so one pixel size serves both axes.
     */
    private static final float SECONDS_PER_SMALL_GRID = 0.04f;
    private static final float MV_PER_SMALL_GRID = 0.1f;

    private ECGMeasureData mData;
    /**
     * Until leaderChange supplies a selection, only channel 0 gets a row; leaderChange clones the
     * caller's array, so later edits to that array do not change what is drawn.
     */
    private boolean[] mLeaders = new boolean[]{true};
    private boolean mIsDisplayLeaders;
    private String mPosTime;

    private Paint mSmallGridPaint;
    private Paint mBigGridPaint;
    private Paint mWavePaint;
    private Paint mTextPaint;
    /**
     * One path is reused for every channel on every draw; drawLead resets it before building each
     * trace.
     */
    private Path mPath = new Path();

    /**
     * mLastX is the x of the previous touch event, and mDragRemain holds the fraction of a point
     * not yet reported, so slow drags still add up to whole points.
     */
    private float mLastX;
    private float mDragRemain;

    public ECGHistoryWaveView(Context context) {
        this(context, null);
    }

    public ECGHistoryWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ECGHistoryWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSmallGridPaint = new Paint();
        mSmallGridPaint.setColor(Color.rgb(0xF8, 0xD7, 0xD7));
        mSmallGridPaint.setStrokeWidth(1);

        mBigGridPaint = new Paint();
        mBigGridPaint.setColor(Color.rgb(0xEE, 0xA0, 0xA0));
        mBigGridPaint.setStrokeWidth(2);

        mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWavePaint.setColor(Color.BLACK);
        mWavePaint.setStyle(Paint.Style.STROKE);
        mWavePaint.setStrokeWidth(dp(1.2f));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

        setBackgroundColor(Color.WHITE);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 画一段数据，整段铺满宽度
     */
    public void drawWave(ECGMeasureData data) {
        // Null data is accepted; getPointCount then gives 0 and drawLead returns at once, so only
        // the grid is drawn.
        mData = data;
        invalidate();
    }

    /**
     * 要显示的导联，下标依次为 I、II、III、aVR、aVL、aVF、V1~V6
     */
    public void leaderChange(boolean[] leaders) {
        // A null array keeps the current selection but still redraws.
        if (leaders != null) {
            mLeaders = leaders.clone();
        }
        invalidate();
    }

    /**
     * 是否在每行左上角显示导联名
     */
    public void setIsDisplayLeaders(boolean isDisplay) {
        mIsDisplayLeaders = isDisplay;
        invalidate();
    }

    /**
     * 右上角显示的时间（测量开始时间）
     */
    public void setPosTime(String time) {
        mPosTime = time;
        invalidate();
    }

    private int getPointCount() {
        return mData != null ? mData.pts() : 0;
    }

    /**
     * 每个小格的像素：横向按这段数据的时长平分宽度，纵向用同样的格子
     */
    private float getGridSize() {
        int pts = getPointCount();
        // Without data, or with a rate that is not positive, the rate falls back to 250 Hz; with
        // no points the span falls back to 3 seconds.
        int sampling = mData != null && mData.sampling() > 0 ? mData.sampling() : 250;
        float seconds = pts > 0 ? pts / (float) sampling : 3f;
        // Example: 750 points at 250 Hz span 3 s, which is 75 small squares, so a view 1080 px
        // wide gets 14.4 px per square.
        return getWidth() / (seconds / SECONDS_PER_SMALL_GRID);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Skips drawing until layout has given the view a real size.
        if (width <= 0 || height <= 0) return;

        float grid = getGridSize();
        drawGrid(canvas, width, height, grid);

        int rows = 0;
        for (boolean b : mLeaders) {
            if (b) rows++;
        }
        // If no channel is checked, rows falls back to 1 so rowHeight stays finite; no trace is
        // drawn, because the loop below handles only checked channels.
        if (rows == 0) rows = 1;
        float rowHeight = height / (float) rows;

        int row = 0;
        for (int lead = 0; lead < mLeaders.length; lead++) {
            if (!mLeaders[lead]) continue;
            // Each trace is centred in its own row; for example, three rows in 600 px put the
            // centres at 100, 300 and 500.
            float centerY = rowHeight * row + rowHeight / 2;
            drawLead(canvas, lead, centerY, grid, width);
            if (mIsDisplayLeaders && lead < LEADER_NAMES.length) {
                // The label sits at the row's top-left corner, with its baseline one text size
                // plus 2 dp below the top of the row.
                canvas.drawText(LEADER_NAMES[lead], dp(4), rowHeight * row + mTextPaint.getTextSize() + dp(2), mTextPaint);
            }
            row++;
        }

        if (mPosTime != null) {
            float textWidth = mTextPaint.measureText(mPosTime);
            // The time is right-aligned 4 dp from the right edge, on the same baseline as the
            // first row's label.
            canvas.drawText(mPosTime, width - textWidth - dp(4), mTextPaint.getTextSize() + dp(2), mTextPaint);
        }
    }

    private void drawGrid(Canvas canvas, int width, int height, float grid) {
        // Below 2 px per square the lines would run together, so the grid is left out entirely.
        if (grid < 2) return;
        int index = 0;
        // Every fifth line, counted from the left or top edge, uses the darker paint, which marks
        // big squares of 0.2 s and 0.5 mV.
        for (float x = 0; x <= width; x += grid, index++) {
            canvas.drawLine(x, 0, x, height, index % 5 == 0 ? mBigGridPaint : mSmallGridPaint);
        }
        index = 0;
        for (float y = 0; y <= height; y += grid, index++) {
            canvas.drawLine(0, y, width, y, index % 5 == 0 ? mBigGridPaint : mSmallGridPaint);
        }
    }

    /**
     * 一个导联画在 centerY 附近：先减去这段数据的平均值，使波形居中
     */
    private void drawLead(Canvas canvas, int lead, float centerY, float grid, int width) {
        if (mData == null) return;
        int chan = mData.chan();
        int pts = mData.pts();
        short[] datas = mData.datas();
        // Samples are interleaved, so sample i of a channel sits at i * chan + lead. The row is
        // left empty if the channel does not exist, if there are too few points to draw a line, or
        // if the array is shorter than pts * chan.
        if (lead >= chan || pts <= 1 || datas == null || datas.length < pts * chan) return;
        // An adunit that is not positive falls back to 1, so raw samples are then treated as
        // millivolts.
        float adunit = mData.adunit() > 0 ? mData.adunit() : 1f;

        double sum = 0;
        for (int i = 0; i < pts; i++) {
            sum += datas[i * chan + lead];
        }
        // Subtracting the mean removes any baseline offset, so the trace sits around its row's
        // centre line.
        double mean = sum / pts;

        // 采样值 / adunit = mV，每 0.1mV 一个小格
        float pixelPerMv = grid / MV_PER_SMALL_GRID;
        // The width is split into pts - 1 gaps, so the first sample lands at x = 0 and the last on
        // the right edge; pts > 1 was checked above.
        float step = width / (float) (pts - 1);
        mPath.reset();
        for (int i = 0; i < pts; i++) {
            float mv = (float) ((datas[i * chan + lead] - mean) / adunit);
            float x = i * step;
            // Canvas y grows downward, so positive millivolts are subtracted to draw upward; at
            // 14.4 px per square, 1 mV lands 144 px above the centre.
            float y = centerY - mv * pixelPerMv;
            if (i == 0) mPath.moveTo(x, y);
            else mPath.lineTo(x, y);
        }
        canvas.drawPath(mPath, mWavePaint);
    }

    /**
     * Walks down the ContextWrapper chain, so the mediator is still found when the view's context
     * wraps the Activity; returns null if nothing in the chain is an ECGHistoryMediator.
     */
    private ECGHistoryMediator findMediator() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof ECGHistoryMediator) return (ECGHistoryMediator) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ECGHistoryMediator mediator = findMediator();
        int pts = getPointCount();
        // With no mediator, or with fewer than two points, the view does not handle drags and
        // falls back to the default touch handling.
        if (mediator == null || pts <= 1) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragRemain = 0;
                // Stops parent containers from taking over the gesture mid-drag; the block is
                // lifted again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 手指向左拖 → 往后看；按一屏的点数换算像素
                float pointPerPixel = (pts - 1) / (float) getWidth();
                mDragRemain += (mLastX - event.getX()) * pointPerPixel;
                mLastX = event.getX();
                // The int cast truncates toward zero, so leftover fractions of either sign stay in
                // mDragRemain, and drags to the right are reported as negative moves.
                int move = (int) mDragRemain;
                if (move != 0) {
                    mDragRemain -= move;
                    mediator.waveChange(move);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
