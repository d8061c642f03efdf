/*
 * Shows a dialog for editing one value and hands the input field to an OnEditListener on confirm.
 * The title, description and unit come from string resource ids, and the input field starts with a
 * given text. The constructor only stores these values, and onCreate applies them to the layout
 * views and wires confirm and cancel to onClick.
 */
package com.norravex.business.health.device.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norravex.R;

public class BraceletSettingDialog extends Dialog implements View.OnClickListener {
	private OnEditListener listener;
	/**
	 * title, content and unit go to TextView.setText(int), so each must be a valid string resource
	 * id or setText throws.
	 */
	private int title;
	private int content;
    private int unit;
    private String value;
    private EditText data;

    public BraceletSettingDialog(Activity activity, int title, int content, int unit, String value, OnEditListener listener) {
		super(activity, R.style.DialogStyle);
        this.listener = listener;
        this.title = title;
        this.content = content;
        this.unit = unit;
        this.value = value;
	}

    public static void show(Activity activity, int title, int content, int unit, String value, OnEditListener listener) {
        BraceletSettingDialog dialog = new BraceletSettingDialog(activity, title, content, unit, value, listener);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm passes the EditText itself rather than its text, and the dialog stays open. Only
        // cancel dismisses it.
        if (id == R.id.confirm) {
            listener.output(data);
        } else if (id == R.id.cancel) {
            cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bracelet_setting);
        TextView t = findViewById(R.id.title);
        t.setText(title);
        t = findViewById(R.id.content);
        t.setText(content);
        t = findViewById(R.id.unit);
        t.setText(unit);
        data = findViewById(R.id.data);
        data.setText(value);

        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public interface OnEditListener {
        void output(EditText value);
    }
}
