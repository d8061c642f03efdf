/*
 * Lets the user choose a share target. Each of the three views closes the dialog on click. The wx
 * view reports 0 to the listener, the circle view reports 1, and the cancel view reports nothing.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norravex.R;

public class TestReportShareDialog extends Dialog implements View.OnClickListener {

    private OnSelectListener listener;

    /**
     * Private; instances come only from showDialog, which shows a new one each time.
     */
    private TestReportShareDialog(Context context, OnSelectListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_report_share);
        findViewById(R.id.wx).setOnClickListener(this);
        findViewById(R.id.circle).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx) {
            listener.select(0);
        } else if (v.getId() == R.id.circle) {
            listener.select(1);
        }
        // Runs for every click, after any listener call, so the listener sees the choice before
        // the dialog closes.
        cancel();
    }

    public static void showDialog(Context context, OnSelectListener listener) {
        new TestReportShareDialog(context, listener).show();
    }

    public interface OnSelectListener{
        void select(int type);
    }
}
