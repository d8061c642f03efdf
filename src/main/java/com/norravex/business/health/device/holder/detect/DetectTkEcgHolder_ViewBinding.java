/*
 * Finds the heart-rate, vpb and svpm TextViews and the LinearLayout in the source view by id and
 * assigns them to the holder's fields. unbind sets all four back to null.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectTkEcgHolder_ViewBinding implements Unbinder {
    private DetectTkEcgHolder target;

    public DetectTkEcgHolder_ViewBinding(DetectTkEcgHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has the wrong class. The quoted name
        // identifies the field in that error.
        target.heartRate = Utils.findRequiredViewAsType(source, R.id.tk_ecg_heart_rate, "field 'heartRate'", TextView.class);
        target.vpb = Utils.findRequiredViewAsType(source, R.id.tk_ecg_vpb, "field 'vpb'", TextView.class);
        target.svpm = Utils.findRequiredViewAsType(source, R.id.tk_ecg_svpm, "field 'svpm'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.tk_ecg_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetectTkEcgHolder target = this.target;
        // Guards against a second unbind. Setting target to null first makes any later call fail
        // here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.heartRate = null;
        target.vpb = null;
        target.svpm = null;
        target.layout = null;
    }
}
