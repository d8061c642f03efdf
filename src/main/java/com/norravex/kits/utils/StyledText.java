package com.norravex.kits.utils;

import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

/**
 * 带样式的文本，可以直接 setText。
 * 例如 new StyledText().append("剩余").appendForeground("3", color).append("次")，只有 "3" 变色。
 */
public class StyledText extends SpannableStringBuilder {

    /**
     * 追加普通文本
     */
    public StyledText append(String text) {
        super.append(text);
        return this;
    }

    /**
     * 追加指定颜色的文本
     *
     * @param text  文本
     * @param color 颜色值（不是资源 id）
     */
    public StyledText appendForeground(String text, int color) {
        return appendWithSpan(text, new ForegroundColorSpan(color));
    }

    /**
     * 追加指定字体、样式、字号和颜色的文本，参数同 TextAppearanceSpan。
     *
     * @param text      文本
     * @param family    字体，null 为默认
     * @param style     Typeface 样式，0 为普通
     * @param size      字号（px），0 为不改
     * @param color     颜色，null 为不改
     * @param linkColor 链接颜色，null 为不改
     */
    public StyledText appendComplex(String text, String family, int style, int size,
                                    ColorStateList color, ColorStateList linkColor) {
        return appendWithSpan(text, new TextAppearanceSpan(family, style, size, color, linkColor));
    }

    private StyledText appendWithSpan(String text, Object span) {
        int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
