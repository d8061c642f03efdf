/*
 * Builds a horizontal row in code: minus, the count, plus. Both buttons go through changeValue,
 * which rejects values below 1, redraws through showValue and then notifies the listener. The
 * count starts at 1, and only a lower bound is checked.
 */
package com.norravex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norravex.kits.utils.DimenUtil;

/**
 * 数量加减控件：减号、数量、加号
 * 数量从1开始，最小为1，每次点击加减1，数量变化后通知监听者
 */
public class AdderView extends LinearLayout {

    /**
     * 数量变化监听，参数为变化后的数量
     */
    public interface OnValueChangeListener {
        void onValueChange(int value);
    }

    /**
     * Lowest allowed count and also the starting value.
     */
    private static final int MIN_VALUE = 1;

    private TextView minus;
    private TextView valueText;
    private TextView plus;

    private int value = MIN_VALUE;
    private OnValueChangeListener listener;

    public AdderView(Context context) {
        this(context, null);
    }

    public AdderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The buttons get this padding left and right, and half of it top and bottom.
        int padding = DimenUtil.dip2px(10);

        minus = new TextView(context);
        minus.setText("-");
        minus.setGravity(Gravity.CENTER);
        minus.setPadding(padding, padding / 2, padding, padding / 2);
        // The lambda reads value at click time, so each tap steps from the current count.
        minus.setOnClickListener(v -> changeValue(value - 1));
        addView(minus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        valueText.setMinWidth(DimenUtil.dip2px(40));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        plus = new TextView(context);
        plus.setText("+");
        plus.setGravity(Gravity.CENTER);
        plus.setPadding(padding, padding / 2, padding, padding / 2);
        plus.setOnClickListener(v -> changeValue(value + 1));
        addView(plus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Shows the starting 1 and disables minus before any click.
        showValue();
    }

    /**
     * 小于最小值时不做处理，数量不变也不通知
     */
    private void changeValue(int newValue) {
        // Example: at value 1 a minus request asks for 0, which returns here with no redraw and no
        // callback.
        if (newValue < MIN_VALUE) {
            return;
        }
        value = newValue;
        showValue();
        // Fires on every accepted step. Setting a listener does not report the current value.
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    private void showValue() {
        valueText.setText(String.valueOf(value));
        // 已是最小值时减号不可点
        minus.setEnabled(value > MIN_VALUE);
    }

    public int getValue() {
        return value;
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnValueChangeListene(OnValueChangeListener listener) {
        this.listener = listener;
    }
}
