/*
 * Modal dialog with phone, sms and cancel buttons that reports the chosen option to a
 * caller-supplied listener as a number and then closes. Instances are created only through show(),
 * and ButterKnife.bind in onCreate wires the buttons to onClick.
 */
package com.briverix.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.briverix.family.R;

public class ChartDialog extends Dialog {

    private final OnItemClickListener listener;

    private ChartDialog(Context context, OnItemClickListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    public static void show(Context context, OnItemClickListener listener) {
        ChartDialog dialog = new ChartDialog(context, listener);
        dialog.show();
    }

    /**
     * Phone reports 0 and sms reports 1, while cancel reports nothing. Every path reaches
     * cancel(), so the dialog closes after any of the three taps, after the listener has run.
     */
    @OnClick({R.id.phone, R.id.sms, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                break;
            case R.id.phone:
                listener.onItemClick(0);
                break;
            case R.id.sms:
                listener.onItemClick(1);
                break;
        }
        this.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chart);
        // This must follow setContentView, because binding looks up the three button ids in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
