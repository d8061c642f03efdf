/*
 * Shows a gender choice dialog whose buttons, wired up in onCreate, report the choice to the
 * listener passed at construction.
 */
package com.norravex.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norravex.R;

/**
 * 自定义选择 性别 支持的 弹框
 */

public class CustomSexDialog extends Dialog implements View.OnClickListener {

    public interface OnItemClickListener {
        void selected(int sex);
    }

    private OnItemClickListener listener;

    public CustomSexDialog(Context context, OnItemClickListener listener) {
        super(context, R.style.DialogStyle);
        this.listener = listener;
    }

    /**
     * Builds the dialog, shows it at once and returns it so the caller can dismiss it later.
     */
    public static CustomSexDialog show(Context context, OnItemClickListener listener) {
        CustomSexDialog dialog = new CustomSexDialog(context, listener);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Male reports 1 and female reports 0, each after cancel has closed the dialog; the cancel
        // button only closes it and never calls the listener.
        if (id == R.id.male) {
            cancel();
            listener.selected(1);
        } else if (id == R.id.female) {
            cancel();
            listener.selected(0);
        } else if (id == R.id.cancel) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gender_custom);

        findViewById(R.id.male).setOnClickListener(this);
        findViewById(R.id.female).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }
}
