/*
 * Draws a span's characters at a size given in sp and centres them vertically in the line. getSize
 * and draw each build a TextPaint copy at that size, so the width reserved for the span matches
 * the drawn text.
 */
package com.norravex.kits.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

/**
 * 自定义文字Span
 * 目标功能：
 * 1.设置字号
 * 2.文字垂直居中
 */

public class CustomVerticalCenterSpan extends ReplacementSpan {
    private int fontSizeSp;

    public CustomVerticalCenterSpan(int fontSizeSp) {
        this.fontSizeSp = fontSizeSp;
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);
        textPaint.setTextSize(DimenUtil.sp2px(fontSizeSp));
        return textPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence sequence = charSequence.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // The text's middle is y + (ascent + descent) / 2, and the baseline is moved so that
        // middle meets (top + bottom) / 2. With top 0, bottom 40, y 30, ascent -20 and descent 5,
        // the shift is 45 / 2 - 20 = 2, so the baseline moves to 28.
        canvas.drawText(sequence.toString(), x, y - ((fm.descent + y + y + fm.ascent) / 2 - (bottom + top) / 2), textPaint);

    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        CharSequence sequence = charSequence.subSequence(start, end);
        TextPaint customTextPaint = getCustomTextPaint(paint);
        // fontMetricsInt is left unchanged, so the line height comes from the surrounding text.
        return (int) customTextPaint.measureText(sequence.toString());
    }
}
