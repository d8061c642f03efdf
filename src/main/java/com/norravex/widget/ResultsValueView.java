/*
 * Shows one measurement result as a vertical stack: a large value with a small unit to its right,
 * and a title beneath. The two public setContent overloads turn an int or a float into text and
 * both end in the private String overload, which fills the three TextViews and hides the unit or
 * title when it is empty.
 */
package com.norravex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravex.R;

import java.text.DecimalFormat;

/**
 * 测量结果的一项数值
 * 上面是数值和单位，下面是名称；名称或单位为空时不显示
 */
public class ResultsValueView extends LinearLayout {
    /**
     * 小数最多显示两位，末尾的0不显示
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.##");

    private TextView value;
    private TextView unit;
    private TextView title;

    public ResultsValueView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The value and unit share one horizontal row, so the unit sits beside the number; the title
     * is added after that row, so it appears below it.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout valueLayout = new LinearLayout(context);
        valueLayout.setOrientation(HORIZONTAL);
        // Bottom gravity lines up the bottoms of the 30sp value and the 12sp unit, so the small
        // unit sits low beside the number rather than at its top.
        valueLayout.setGravity(Gravity.BOTTOM);

        value = new TextView(context);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        value.setTextColor(getResources().getColor(R.color.history_theme_font));
        valueLayout.addView(value);

        unit = new TextView(context);
        unit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        unit.setTextColor(getResources().getColor(R.color.color_666666));
        valueLayout.addView(unit);

        addView(valueLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(getResources().getColor(R.color.color_666666));
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 整数值
     *
     * @param value 数值
     * @param title 名称，如 收缩压
     * @param unit  单位，如 mmHg
     */
    public void setContent(int value, String title, String unit) {
        // Integers go through String.valueOf, so they never show a decimal point.
        setContent(String.valueOf(value), title, unit);
    }

    /**
     * 小数值，最多保留两位小数
     *
     * @param value 数值
     * @param title 名称，如 血糖
     * @param unit  单位，如 mmol/L
     */
    public void setContent(float value, String title, String unit) {
        // Floats pass through FORMAT; for example 5.0f becomes "5" and 36.50f becomes "36.5".
        setContent(FORMAT.format(value), title, unit);
    }

    private void setContent(String value, String title, String unit) {
        this.value.setText(value);
        this.unit.setText(unit);
        // A null or empty unit or title is set to GONE, so it takes no space; the value view is
        // never hidden.
        this.unit.setVisibility(TextUtils.isEmpty(unit) ? GONE : VISIBLE);
        this.title.setText(title);
        this.title.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }
}
