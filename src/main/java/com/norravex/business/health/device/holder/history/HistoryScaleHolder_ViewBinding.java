/*
 * Connects a HistoryScaleHolder to its views. The constructor looks up each id in the source view
 * and assigns the cast result to the matching holder field, and unbind clears those fields again.
 * Each binding can be unbound only once.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

import lecho.lib.hellocharts.view.LineChartView;

public class HistoryScaleHolder_ViewBinding implements Unbinder {
    private HistoryScaleHolder target;

    public HistoryScaleHolder_ViewBinding(HistoryScaleHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that error message.
        target.typeTitle = Utils.findRequiredViewAsType(source, R.id.type_title, "field 'typeTitle'", TextView.class);
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
        target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", LinearLayout.class);
        target.firstHint = Utils.findRequiredViewAsType(source, R.id.first_hint, "field 'firstHint'", TextView.class);
        target.secondHint = Utils.findRequiredViewAsType(source, R.id.second_hint, "field 'secondHint'", TextView.class);
        target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", LinearLayout.class);
        target.charLayout = Utils.findRequiredViewAsType(source, R.id.char_layout1, "field 'charLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryScaleHolder target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the holder's view fields are null, so none of its methods that touch views
        // may run again.
        target.typeTitle = null;
        target.lineChart = null;
        target.first = null;
        target.firstHint = null;
        target.secondHint = null;
        target.second = null;
        target.charLayout = null;
    }
}
