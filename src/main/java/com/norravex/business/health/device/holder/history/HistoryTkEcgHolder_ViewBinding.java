/*
 * Connects a HistoryTkEcgHolder to its chart and chart layout by id in the constructor, and clears
 * both fields in unbind, which may run only once.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

import lecho.lib.hellocharts.view.LineChartView;

public class HistoryTkEcgHolder_ViewBinding implements Unbinder {
    private HistoryTkEcgHolder target;

    public HistoryTkEcgHolder_ViewBinding(HistoryTkEcgHolder target, View source) {
        this.target = target;

        // Throws if either id is missing or has a different view type.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
        target.charLayout = Utils.findRequiredViewAsType(source, R.id.tk_ecg_char_layout, "field 'charLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HistoryTkEcgHolder target = this.target;
        // A second unbind throws here, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lineChart = null;
        target.charLayout = null;
    }
}
