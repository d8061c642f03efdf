/*
 * Draws a live ECG trace over a millimetre grid, using one screen of samples as a ring buffer.
 * drawWave, which may run on any thread, converts incoming samples to millivolts and writes them
 * at cursor inside lock, while onDraw reads the same array under lock and joins the non-NaN points
 * into a path. startDraw blanks the buffer and enables writing, and endDraw stops it; samples that
 * arrive outside that window are dropped. The buffer is sized from the view width and the sampling
 * rate, and it is discarded whenever either of them changes.
 */
package com.norravex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import java.util.Arrays;

/**
 * 实时心电波形
 * 按心电图纸的标准绘制：走纸速度25mm/s，增益10mm/mV，背景为1mm小格、5mm大格的网格。
 * 波形从左向右扫描，写满一屏后回到左边覆盖旧波形，写入位置前面留一段空白。
 * drawWave 可以在任意线程调用
 */
public class WaveView extends View {
    /**
     * 走纸速度 mm/s
     */
    private static final float SPEED = 25f;
    /**
     * 增益 mm/mV
     */
    private static final float GAIN = 10f;
    /**
     * 写入位置前面空白的宽度 mm
     */
    private static final float GAP = 5f;

    private Paint gridPaint;
    private Paint boldGridPaint;
    private Paint wavePaint;
    private final Path path = new Path();

    /**
     * 1mm 对应的像素
     */
    private float mm;

    /**
     * Guards values, cursor, sampling and drawing, which are shared between the caller's thread in
     * drawWave and the UI thread in onDraw.
     */
    private final Object lock = new Object();
    /**
     * 一屏的数据(mV)，NaN 表示还没有数据
     */
    private float[] values;
    /**
     * 下一个数据写入的位置
     */
    private int cursor;
    /**
     * 数据的采样率
     */
    private int sampling;
    /**
     * 是否在绘制中（startDraw 到 endDraw 之间）
     */
    private boolean drawing;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // There are 25.4 mm per inch, so xdpi / 25.4 is pixels per millimetre; for example, 254
        // dpi gives 10 px per mm.
        mm = getResources().getDisplayMetrics().xdpi / 25.4f;
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(0xF8, 0xD7, 0xD7));
        gridPaint.setStrokeWidth(0);

        boldGridPaint = new Paint();
        boldGridPaint.setColor(Color.rgb(0xF0, 0xA8, 0xA8));
        boldGridPaint.setStrokeWidth(0);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(Color.rgb(0x22, 0x22, 0x22));
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(stroke * 1.5f);
        wavePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 开始绘制，清除旧波形
     */
    public void startDraw() {
        synchronized (lock) {
            drawing = true;
            cursor = 0;
            if (values != null) {
                // The buffer keeps its length and only its contents are blanked, so the next
                // samples start again at the left edge.
                Arrays.fill(values, Float.NaN);
            }
        }
        // postInvalidate is used because these methods may be called off the UI thread.
        postInvalidate();
    }

    /**
     * 结束绘制，保留当前波形，之后收到的数据不再绘制
     */
    public void endDraw() {
        synchronized (lock) {
            drawing = false;
        }
        postInvalidate();
    }

    /**
     * 追加一段数据，多导联时只画第一导联
     *
     * @param data 设备传来的数据
     */
    public void drawWave(EcgDataTransmitted data) {
        ECGMeasureData ecgData = data.getEcgData();
        short[] points = ecgData.datas();
        // A reported channel count of 0 would make the loop below step by 0 and never end, so the
        // stride is at least 1.
        int chan = Math.max(ecgData.chan(), 1);
        float adunit = data.getAdunit();
        synchronized (lock) {
            // Data outside startDraw/endDraw is ignored, so a stopped trace stays as it was.
            if (!drawing) {
                return;
            }
            int rate = ecgData.sampling();
            // A non-positive rate keeps the current one; a new rate forces reallocation because
            // the number of points per screen depends on it.
            if (rate > 0 && rate != sampling) {
                // 采样率变化时按新的采样率重新分配一屏的数据
                sampling = rate;
                values = null;
            }
            // Allocation fails until the view has a width and a rate is known; in that case the
            // batch is discarded, not buffered.
            if (values == null && !allocate()) {
                return;
            }
            for (int i = 0; i < points.length; i += chan) {
                // 数据按导联交错存放，除以每mV的AD值得到mV
                values[cursor] = adunit > 0 ? points[i] / adunit : points[i];
                // The cursor wraps to 0 after the last slot, so the sweep restarts at the left and
                // overwrites old samples.
                cursor = (cursor + 1) % values.length;
                // 清掉写入位置前面的一个点，形成扫描空白
                int gap = (cursor + gapPoints()) % values.length;
                values[gap] = Float.NaN;
            }
        }
        postInvalidate();
    }

    /**
     * 按控件宽度和采样率分配一屏的数据，宽度或采样率未知时返回 false
     */
    private boolean allocate() {
        if (getWidth() <= 0 || sampling <= 0) {
            return false;
        }
        // Example: at 10 px per mm and 250 Hz each sample takes 1 px, so a 1080 px view gets 1081
        // slots; the extra slot reaches the right edge.
        int count = (int) (getWidth() / pixelPerPoint()) + 1;
        values = new float[count];
        Arrays.fill(values, Float.NaN);
        cursor = 0;
        return true;
    }

    private float pixelPerPoint() {
        // Pixels between samples: 25 mm/s times pixels per mm, divided by samples per second.
        return SPEED * mm / sampling;
    }

    private int gapPoints() {
        // Samples in GAP mm: GAP / SPEED seconds times the rate, for example 5 / 25 × 250 = 50; at
        // least 1, so low rates still leave a break.
        return Math.max(1, (int) (GAP / SPEED * sampling));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing the buffer under the lock makes the next drawWave reallocate it for the new
        // width and restart the cursor at 0.
        synchronized (lock) {
            // 宽度变化后重新分配
            values = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        drawGrid(canvas);

        float centerY = getHeight() / 2f;
        synchronized (lock) {
            // Until a buffer exists, only the grid is drawn.
            if (values == null) {
                return;
            }
            float step = pixelPerPoint();
            path.reset();
            boolean moved = false;
            for (int i = 0; i < values.length; i++) {
                float v = values[i];
                // NaN ends the current segment, so the next real sample starts a new subpath with
                // moveTo; this produces both the sweep gap and the empty right side before the
                // first wrap.
                if (Float.isNaN(v)) {
                    moved = false;
                    continue;
                }
                float x = i * step;
                // Screen y grows downward, so positive millivolts go up; 1 mV is GAIN = 10 mm,
                // which is 100 px above the centre at 10 px per mm.
                float y = centerY - v * GAIN * mm;
                // 超出范围的部分画在边上
                y = Math.max(0, Math.min(getHeight(), y));
                if (moved) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    moved = true;
                }
            }
        }
        // The path is built under the lock but drawn after it is released; path is only used
        // inside onDraw.
        canvas.drawPath(path, wavePaint);
    }

    /**
     * 1mm 小格，5mm 大格，横线以中间为0mV
     */
    private void drawGrid(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Vertical lines run from x = 0, one per millimetre, bold on every fifth, up to the last
        // whole millimetre that fits.
        int columns = (int) (width / mm);
        for (int i = 0; i <= columns; i++) {
            float x = i * mm;
            canvas.drawLine(x, 0, x, height, i % 5 == 0 ? boldGridPaint : gridPaint);
        }
        float centerY = height / 2f;
        // Horizontal lines are counted outward from the centre, so the 0 mV line at i = 0 is bold
        // and so is every fifth line above and below it.
        int rows = (int) (centerY / mm);
        for (int i = 0; i <= rows; i++) {
            Paint paint = i % 5 == 0 ? boldGridPaint : gridPaint;
            canvas.drawLine(0, centerY - i * mm, width, centerY - i * mm, paint);
            canvas.drawLine(0, centerY + i * mm, width, centerY + i * mm, paint);
        }
    }
}
