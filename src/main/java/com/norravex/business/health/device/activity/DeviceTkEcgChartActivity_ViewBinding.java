/*
 * Binds the ECG chart screen's wave view, progress bar and ten text fields by id into the
 * activity, with no click listeners. Unbind nulls the same twelve fields and may run only once.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.dfth.ECGHistoryWaveView;
import com.norravex.widget.dfth.ECGLookProgressBar;

public class DeviceTkEcgChartActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected and rejected.
     */
    private DeviceTkEcgChartActivity target;

    public DeviceTkEcgChartActivity_ViewBinding(DeviceTkEcgChartActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView, as
        // the activity's onCreate does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceTkEcgChartActivity_ViewBinding(DeviceTkEcgChartActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.mHistoryView = Utils.findRequiredViewAsType(source, R.id.ecg_history_wave_view, "field 'mHistoryView'", ECGHistoryWaveView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ecg_look_progress, "field 'mProgressBar'", ECGLookProgressBar.class);
        target.mHeartText = Utils.findRequiredViewAsType(source, R.id.heart, "field 'mHeartText'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeText'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.time_total = Utils.findRequiredViewAsType(source, R.id.time_total, "field 'time_total'", TextView.class);
        target.heart_total = Utils.findRequiredViewAsType(source, R.id.heart_total, "field 'heart_total'", TextView.class);
        target.heart_avg = Utils.findRequiredViewAsType(source, R.id.heart_avg, "field 'heart_avg'", TextView.class);
        target.pvc_count = Utils.findRequiredViewAsType(source, R.id.pvc_count, "field 'pvc_count'", TextView.class);
        target.sp_count = Utils.findRequiredViewAsType(source, R.id.sp_count, "field 'sp_count'", TextView.class);
        target.max_heart = Utils.findRequiredViewAsType(source, R.id.max_heart, "field 'max_heart'", TextView.class);
        target.min_heart = Utils.findRequiredViewAsType(source, R.id.min_heart, "field 'min_heart'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceTkEcgChartActivity target = this.target;
        // A second unbind throws IllegalStateException rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity holds no view references, and any later read of these fields
        // gets null.
        target.mHistoryView = null;
        target.mProgressBar = null;
        target.mHeartText = null;
        target.mTimeText = null;
        target.date = null;
        target.time_total = null;
        target.heart_total = null;
        target.heart_avg = null;
        target.pvc_count = null;
        target.sp_count = null;
        target.max_heart = null;
        target.min_heart = null;
    }
}
