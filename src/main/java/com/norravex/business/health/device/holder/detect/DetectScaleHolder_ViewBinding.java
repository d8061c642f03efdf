/*
 * Binds DetectScaleHolder's weight and bmi TextViews and its scaleLayout container by id, and sets
 * them back to null on unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectScaleHolder_ViewBinding implements Unbinder {
    private DetectScaleHolder target;

    /**
     * Each lookup throws if its id is missing under source or the view has another class.
     */
    public DetectScaleHolder_ViewBinding(DetectScaleHolder target, View source) {
        this.target = target;

        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
        target.bmi = Utils.findRequiredViewAsType(source, R.id.bmi, "field 'bmi'", TextView.class);
        target.scaleLayout = Utils.findRequiredViewAsType(source, R.id.scale_layout, "field 'scaleLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetectScaleHolder target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weight = null;
        target.bmi = null;
        target.scaleLayout = null;
    }
}
