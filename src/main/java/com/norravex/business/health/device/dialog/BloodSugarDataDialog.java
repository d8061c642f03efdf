/*
 * Shows a list of eight blood-sugar reading choices and a cancel button, and reports the tap to an
 * OnItemClickListener. The static show builds, displays and returns the dialog. onCreate inflates
 * the layout and routes each button to onClick, which closes the dialog and then calls the
 * listener with an index and an upload flag.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norravex.R;

public class BloodSugarDataDialog extends Dialog implements View.OnClickListener {
	private OnItemClickListener listener;
	
	public BloodSugarDataDialog(Context context, OnItemClickListener listener) {
		super(context, R.style.DialogStyle);
		this.listener = listener;
	}

	public static BloodSugarDataDialog show(Context context, OnItemClickListener listener) {
		BloodSugarDataDialog dialog = new BloodSugarDataDialog(context, listener);
		dialog.show();
		
		return dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Each choice maps to a fixed index from 0 to 7, in the order of the branches. The flag is
		// true for indices 0, 1, 3 and 5 and false for 2, 4, 6 and 7. cancel() runs before the
		// callback, so the dialog is already closing when the listener acts.
		int id = v.getId();
		if (id == R.id.morning) {
			cancel();
			listener.selected(0, true);
		} else if (id == R.id.empty) {
			cancel();
			listener.selected(1, true);
		} else if (id == R.id.ba) {
			cancel();
			listener.selected(2, false);
		} else if (id == R.id.lb) {
			cancel();
			listener.selected(3, true);
		} else if (id == R.id.la) {
			cancel();
			listener.selected(4, false);
		} else if (id == R.id.db) {
			cancel();
			listener.selected(5, true);
		} else if (id == R.id.da) {
			cancel();
			listener.selected(6, false);
		} else if (id == R.id.br) {
			cancel();
			listener.selected(7, false);
		} else if (id == R.id.cancel) {
			cancel();
			listener.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_blood_sugar_data);
		
		findViewById(R.id.morning).setOnClickListener(this);
		findViewById(R.id.empty).setOnClickListener(this);
		findViewById(R.id.ba).setOnClickListener(this);
		findViewById(R.id.lb).setOnClickListener(this);
		findViewById(R.id.la).setOnClickListener(this);
		findViewById(R.id.db).setOnClickListener(this);
		findViewById(R.id.da).setOnClickListener(this);
		findViewById(R.id.br).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
	}
	
	public interface OnItemClickListener {
		void selected(int which, boolean isUpload);
		void cancel();
	}
}
