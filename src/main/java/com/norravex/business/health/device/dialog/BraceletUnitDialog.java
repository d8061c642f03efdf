/*
 * Lets the user pick one of two unit buttons or cancel. Each button closes the dialog, and the two
 * choices are passed to OnItemClickListener.selected.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norravex.R;

public class BraceletUnitDialog extends Dialog implements View.OnClickListener {
	private OnItemClickListener listener;

	public BraceletUnitDialog(Context context, OnItemClickListener listener) {
		super(context, R.style.DialogStyle);
        this.listener = listener;
	}

	public static BraceletUnitDialog show(Context context, OnItemClickListener listener) {
        BraceletUnitDialog dialog = new BraceletUnitDialog(context, listener);
		dialog.show();
		
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		// R.id.one maps to 1 and R.id.two to 0. The dialog is cancelled before the callback runs,
		// and the cancel button reports nothing to the listener.
		int id = v.getId();
		if (id == R.id.one) {
			cancel();
			listener.selected(1);
		} else if (id == R.id.two) {
			cancel();
			listener.selected(0);
		} else if (id == R.id.cancel) {
			cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bracelet_unit);
		
		findViewById(R.id.one).setOnClickListener(this);
		findViewById(R.id.two).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}
	
	public interface OnItemClickListener {
		void selected(int type);
	}
}
