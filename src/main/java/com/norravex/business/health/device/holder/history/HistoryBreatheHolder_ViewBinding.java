/*
 * Fills the four view fields of HistoryBreatheHolder by looking up their ids in a source view, and
 * sets them back to null on unbind.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

import lecho.lib.hellocharts.view.LineChartView;

public class HistoryBreatheHolder_ViewBinding implements Unbinder {
	private HistoryBreatheHolder target;
	
	public HistoryBreatheHolder_ViewBinding(HistoryBreatheHolder target, View source) {
		this.target = target;
		
		// Each lookup fails with an exception if the id is missing or the view has a different
		// type.
		target.typeTitle = Utils.findRequiredViewAsType(source, R.id.breathe_title, "field 'typeTitle'", TextView.class);
		target.lineChart = Utils.findRequiredViewAsType(source, R.id.breathe_lineChart, "field 'lineChart'", LineChartView.class);
		target.charLayout = Utils.findRequiredViewAsType(source, R.id.breathe_char_layout, "field 'charLayout'", LinearLayout.class);
		target.radio = Utils.findRequiredViewAsType(source, R.id.breathe_radio, "field 'radio'", RadioGroup.class);
	}
	
	@Override
	public void unbind() {
		HistoryBreatheHolder target = this.target;
		// Unbinding can happen only once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.typeTitle = null;
		target.lineChart = null;
		target.charLayout = null;
		target.radio = null;
	}
}
