/*
 * Fills the six view fields of HistoryPressureHolder by looking up their ids in a source view, and
 * sets them back to null on unbind. These must be filled before the holder's constructor sets the
 * title and hints on them.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

import lecho.lib.hellocharts.view.LineChartView;

public class HistoryPressureHolder_ViewBinding implements Unbinder {
	private HistoryPressureHolder target;
	
	public HistoryPressureHolder_ViewBinding(HistoryPressureHolder target, View source) {
		this.target = target;
		
		// Each lookup throws if its id is missing from the source or the view's type does not
		// match, so one absent view fails the whole binding.
		target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
		target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
		target.firstHint = Utils.findRequiredViewAsType(source, R.id.first_hint, "field 'firstHint'", TextView.class);
		target.secondHint = Utils.findRequiredViewAsType(source, R.id.second_hint, "field 'secondHint'", TextView.class);
		target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", LinearLayout.class);
		target.charLayout = Utils.findRequiredViewAsType(source, R.id.char_layout1, "field 'charLayout'", LinearLayout.class);
	}
	
	@Override
	public void unbind() {
		HistoryPressureHolder target = this.target;
		// Only one unbind is allowed; a second call throws because target was set to null the
		// first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.typeTitle = null;
		target.lineChart = null;
		target.firstHint = null;
		target.secondHint = null;
		target.second = null;
		target.charLayout = null;
	}
}
