/*
 * Debug screen showing a date field, a clear button and a list backed by BluetoothDebugAdapter. On
 * creation it fills the date field with today's date from CustomTimeUtils, prepares a date picker
 * starting on that day, and calls setData with the current time. Tapping the date opens the
 * picker; onDateSet rejects dates later than now with a toast and otherwise writes the chosen date
 * as yyyy-MM-dd. The clear button asks for confirmation in a dialog.
 */
package com.norravex.bluetooth.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.widget.MyDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BluetoothDebugActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    public Toolbar toolbar;
    private TextView datetime;
    private BluetoothDebugAdapter adapter;
    private MyDatePickerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_debug);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // If the toolbar or action bar is missing, the resulting exception is only printed, so the
        // screen still opens without an up arrow.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        datetime = (TextView) findViewById(R.id.datetime);
        datetime.setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
        ListView list = (ListView) findViewById(R.id.list);
        adapter = new BluetoothDebugAdapter(this);
        list.setAdapter(adapter);

        CustomTimeUtils instance = CustomTimeUtils.getInstance();
        // DatePickerDialog months are zero-based, hence the minus one on the CustomTimeUtils
        // month; the dialog is built once here and reused on every tap.
        dialog = new MyDatePickerDialog(this, this, instance.getYear(),
                instance.getMonth() - 1, instance.getDay());
        datetime.setText(instance.getYYYYMMDD());

        setData(instance.getTimeInMillis());
    }

    /**
     * Builds a header row of five column titles in the order BluetoothDebugAdapter fills its
     * views: number, time, content, mac address, device name.
     */
    private void setData(long timeInMillis) {
        List<List<String>> datas = new ArrayList<>();
        List<String> title = new ArrayList<>();
        title.add("序号");
        title.add("时间");
        title.add("内容");
        title.add("mac地址");
        title.add("设备名");
        datas.add(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //应用的最顶层的View
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow, reported as android.R.id.home, acts like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarSet = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays as it was when this Calendar
        // instance was created.
        calendarSet.set(year, month, day);
        // A date after the current moment shows an error toast and leaves the field unchanged.
        if (calendarSet.after(calendarNow)) {
            ToastUtil.showMessage(datePicker.getContext(), "日期选择错误");
        } else {
            // month is zero-based here, matching Calendar.set, so no adjustment is needed before
            // formatting.
            datetime.setText(DateFormat.format("yyyy-MM-dd", calendarSet).toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.datetime) {
            dialog.show();
        } else if (v.getId() == R.id.clear) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认清空数据吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // A null listener on the negative button means tapping it only dismisses the dialog.
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }
}
