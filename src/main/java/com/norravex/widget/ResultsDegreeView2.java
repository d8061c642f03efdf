/*
 * Draws a segmented rating bar. setContent stores the title, the segment count and the active
 * segment, clamping both numbers. It then picks one colour per segment and invalidates. onDraw
 * stacks, inside 16dp side insets: the caption over the active segment, a downward triangle, the
 * coloured bar with inactive segments faded, and a label under each segment. Labels exist only for
 * counts 2 and 3.
 */
package com.norravex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.norravex.R;

/**
 * 测量结果等级条
 * 把横条平分为若干段（3段：偏低、正常、偏高；2段：正常、异常），
 * 在测量结果所在的段上方画一个指示三角，并把该段的文字高亮
 */
public class ResultsDegreeView2 extends View {
    private static final String[] LABELS_3 = {"偏低", "正常", "偏高"};
    private static final String[] LABELS_2 = {"正常", "异常"};

    private Paint barPaint;
    private Paint textPaint;
    private Paint pointerPaint;
    private final RectF rect = new RectF();
    private final Path path = new Path();

    /**
     * 名称，如 血压
     */
    private String title;
    /**
     * 段数
     */
    private int count;
    /**
     * 结果所在的段
     */
    private int index;

    /**
     * One colour per segment, assigned together with count in setContent; null before the first
     * call.
     */
    private int[] colors;
    private int textColor;

    /**
     * There is only an AttributeSet constructor, so the view is created from XML layouts.
     */
    public ResultsDegreeView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setStyle(Paint.Style.FILL);
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(14));
        textColor = getResources().getColor(R.color.color_666666);
    }

    /**
     * 设置结果
     *
     * @param title 名称，为空时不显示
     * @param count 段数，3为偏低/正常/偏高，2为正常/异常
     * @param flag  结果所在的段，从0开始；超过最后一段时按最后一段（偏高、异常）显示
     */
    public void setContent(String title, int count, int flag) {
        this.title = title;
        // Example: a count of 0 or less becomes 1. With count 3, flag 5 becomes index 2 and flag
        // -1 becomes 0.
        this.count = Math.max(count, 1);
        this.index = Math.max(0, Math.min(flag, this.count - 1));
        int low = getResources().getColor(R.color.case_light);
        int normal = getResources().getColor(R.color.colorPrimary);
        int high = getResources().getColor(R.color.colorAccent);
        if (this.count == 2) {
            colors = new int[]{normal, high};
        } else if (this.count == 3) {
            colors = new int[]{low, normal, high};
        } else {
            colors = new int[this.count];
            for (int i = 0; i < this.count; i++) {
                colors[i] = normal;
            }
        }
        invalidate();
    }

    private String getLabel(int i) {
        if (count == 3) {
            return LABELS_3[i];
        } else if (count == 2) {
            return LABELS_2[i];
        }
        // For other counts the caption is the title alone, and the per-segment labels are skipped.
        return "";
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sums two text lines taken as 14sp each, the 12dp bar, the 10dp pointer and 16dp twice,
        // plus vertical padding. The width takes the size the parent offers.
        int height = (int) (dp(16) + sp(14) * 2 + dp(12) + dp(10) + dp(16));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before the first setContent, when count is 0 and colors is null.
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        float width = right - left;
        // A view no wider than its padding plus the 32dp of insets draws nothing.
        if (width <= 0) {
            return;
        }
        // Example: 300px usable width with 3 segments gives 100px each, so index 1 centres its
        // caption and pointer at left + 150.
        float segment = width / count;
        float top = getPaddingTop() + dp(8);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;

        // 名称和结论
        String result = (TextUtils.isEmpty(title) ? "" : title) + getLabel(index);
        // Example: title 血压 with index 1 of 3 gives 血压正常, drawn in that segment's colour.
        if (!TextUtils.isEmpty(result)) {
            textPaint.setColor(colors[index]);
            textPaint.setFakeBoldText(true);
            // The y passed to drawText is the baseline, so top - ascent places the text's top at
            // top.
            canvas.drawText(result, left + segment * index + segment / 2, top - fm.ascent, textPaint);
            textPaint.setFakeBoldText(false);
        }
        top += textHeight;

        // 指示三角
        float pointerSize = dp(10);
        float centerX = left + segment * index + segment / 2;
        path.reset();
        path.moveTo(centerX - pointerSize / 2, top);
        path.lineTo(centerX + pointerSize / 2, top);
        // The tip sits 8dp below the base, but the bar starts a full 10dp down, leaving a 2dp gap.
        path.lineTo(centerX, top + pointerSize * 0.8f);
        path.close();
        pointerPaint.setColor(colors[index]);
        canvas.drawPath(path, pointerPaint);
        top += pointerSize;

        // 分段横条，段之间留空隙
        float barHeight = dp(12);
        float gap = dp(2);
        for (int i = 0; i < count; i++) {
            // Example with three segments: the middle one is inset 1dp on each side, the outer
            // ends stay flush, and neighbours are 2dp apart.
            rect.set(left + segment * i + (i == 0 ? 0 : gap / 2), top,
                    left + segment * (i + 1) - (i == count - 1 ? 0 : gap / 2), top + barHeight);
            barPaint.setColor(colors[i]);
            // Set after setColor, this alpha overrides the colour's own; inactive segments draw at
            // 110 of 255.
            barPaint.setAlpha(i == index ? 255 : 110);
            canvas.drawRect(rect, barPaint);
        }
        top += barHeight + dp(4);

        // 每段的文字，结果所在的段高亮
        for (int i = 0; i < count; i++) {
            String label = getLabel(i);
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            // The active label takes its segment colour, and the rest use the shared textColor.
            textPaint.setColor(i == index ? colors[i] : textColor);
            canvas.drawText(label, left + segment * i + segment / 2, top - fm.ascent, textPaint);
        }
    }

    /**
     * Both helpers convert using the current display metrics on each call.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
