/*
 * Connects a HistorySugarHolder to the six views it declares. The constructor looks up each id in
 * the source view, and unbind clears every field again. Each binding can be unbound only once.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

import lecho.lib.hellocharts.view.LineChartView;

public class HistorySugarHolder_ViewBinding implements Unbinder {
    private HistorySugarHolder target;

    public HistorySugarHolder_ViewBinding(HistorySugarHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or holds another view type, and the field is
        // named in the error message.
        target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
        target.firstHint = Utils.findRequiredViewAsType(source, R.id.first_hint, "field 'firstHint'", TextView.class);
        target.secondHint = Utils.findRequiredViewAsType(source, R.id.second_hint, "field 'secondHint'", TextView.class);
        target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", LinearLayout.class);
        target.charLayout = Utils.findRequiredViewAsType(source, R.id.char_layout1, "field 'charLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistorySugarHolder target = this.target;
        // target is set to null just below, so a repeat call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the holder's view fields are null, and its methods that use views must not be
        // called.
        target.typeTitle = null;
        target.lineChart = null;
        target.firstHint = null;
        target.secondHint = null;
        target.second = null;
        target.charLayout = null;
    }
}
