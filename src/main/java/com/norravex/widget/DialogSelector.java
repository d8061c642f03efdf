/*
 * A dialog holding a NumberPicker bounded to min..max, with a unit label. The field selected keeps
 * the last set or confirmed value. setSelected clamps it and pushes it into the picker if the
 * picker exists, and onCreate applies it when the view is built. Confirm closes the dialog and
 * reports the wheel value; cancel rolls the wheel back.
 */
package com.norravex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norravex.R;

/**
 * 数值选择弹框（身高、体重等）
 * 在 min 到 max 之间滚动选择一个整数，右边显示单位；确定后把所选数值以字符串回调
 */
public class DialogSelector extends Dialog implements View.OnClickListener {

    /**
     * 选中的数值，只含数字，例如 "170"；取消时不回调
     */
    public interface onSelectListener {
        void onSelect(String value);
    }

    private int min;
    private int max;
    private int unitResId;
    /**
     * Starts at min. It tracks the last set or confirmed value, not the wheel's live position.
     */
    private int selected;
    private onSelectListener listener;

    /**
     * Null until onCreate runs on first show, which is why setSelected checks it.
     */
    private NumberPicker numberPicker;

    public DialogSelector(Context context, int min, int max, @StringRes int unitResId, onSelectListener listener) {
        super(context, R.style.DialogStyle);
        this.min = min;
        this.max = max;
        this.unitResId = unitResId;
        this.listener = listener;
        this.selected = min;
    }

    /**
     * 设置默认选中的数值，超出范围时取最近的边界值
     */
    public void setSelected(int value) {
        // Example with min 100 and max 250: setSelected(300) stores 250, and setSelected(50)
        // stores 100.
        selected = Math.max(min, Math.min(max, value));
        if (numberPicker != null) {
            numberPicker.setValue(selected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selector);

        numberPicker = findViewById(R.id.number_picker);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        numberPicker.setValue(selected);
        // The wheel stops at min and max instead of wrapping around.
        numberPicker.setWrapSelectorWheel(false);
        // 不弹出输入法，只能滚动选择
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ((TextView) findViewById(R.id.unit)).setText(unitResId);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confirm) {
            // The only place where the wheel position becomes the stored value.
            selected = numberPicker.getValue();
            // 先关闭弹框再回调
            cancel();
            if (listener != null) {
                listener.onSelect(String.valueOf(selected));
            }
        } else if (id == R.id.cancel) {
            // 取消时把滚轮恢复到上次确定的数值
            numberPicker.setValue(selected);
            cancel();
        }
    }
}
