/*
 * A thin DatePickerDialog subclass that passes its arguments through unchanged; the month is
 * 0-based.
 */
package com.norravex.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择弹框
 * month 从0开始，与 DatePicker 一致；选定的日期通过 OnDateSetListener 回调
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
