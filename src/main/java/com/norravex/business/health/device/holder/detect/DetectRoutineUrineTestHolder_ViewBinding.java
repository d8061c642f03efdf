/*
 * Binds the urine test holder's fourteen TextViews and its LinearLayout container to views found
 * by id under a source view, and sets all fifteen fields back to null on unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectRoutineUrineTestHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are bound. unbind sets it to null, which marks the binding as released.
     */
    private DetectRoutineUrineTestHolder target;

    /**
     * Every lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing
     * under source or the view is not of the given class, and the quoted field description appears
     * in that error.
     */
    public DetectRoutineUrineTestHolder_ViewBinding(DetectRoutineUrineTestHolder target, View source) {
        this.target = target;

        target.whiteBloodCell = Utils.findRequiredViewAsType(source, R.id.white_blood_cell, "field 'whiteBloodCell'", TextView.class);
        target.nitrite = Utils.findRequiredViewAsType(source, R.id.nitrite, "field 'nitrite'", TextView.class);
        target.uro = Utils.findRequiredViewAsType(source, R.id.uro, "field 'uro'", TextView.class);
        target.protein = Utils.findRequiredViewAsType(source, R.id.protein, "field 'protein'", TextView.class);
        target.ph = Utils.findRequiredViewAsType(source, R.id.ph, "field 'ph'", TextView.class);
        target.occultBlood = Utils.findRequiredViewAsType(source, R.id.occult_blood, "field 'occultBlood'", TextView.class);
        target.routineWeight = Utils.findRequiredViewAsType(source, R.id.routine_weight, "field 'routineWeight'", TextView.class);
        target.routineGlucose = Utils.findRequiredViewAsType(source, R.id.routine_glucose, "field 'routineGlucose'", TextView.class);
        target.vc = Utils.findRequiredViewAsType(source, R.id.vc, "field 'vc'", TextView.class);
        target.ket = Utils.findRequiredViewAsType(source, R.id.ket, "field 'ket'", TextView.class);
        target.bil = Utils.findRequiredViewAsType(source, R.id.bil, "field 'bil'", TextView.class);
        // The container is looked up as a LinearLayout, unlike the TextViews around it.
        target.layout = Utils.findRequiredViewAsType(source, R.id.routine_urine_test_layout, "field 'layout'", LinearLayout.class);
        target.microalbumin = Utils.findRequiredViewAsType(source, R.id.microalbumin, "field 'microalbumin'", TextView.class);
        target.creatinine = Utils.findRequiredViewAsType(source, R.id.creatinine, "field 'creatinine'", TextView.class);
        target.urinaryCalcium = Utils.findRequiredViewAsType(source, R.id.urinaryCalcium, "field 'urinaryCalcium'", TextView.class);
    }

    @Override
    public void unbind() {
        DetectRoutineUrineTestHolder target = this.target;
        // A second unbind call throws IllegalStateException, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the bound views.
        target.whiteBloodCell = null;
        target.nitrite = null;
        target.uro = null;
        target.protein = null;
        target.ph = null;
        target.occultBlood = null;
        target.routineWeight = null;
        target.routineGlucose = null;
        target.vc = null;
        target.ket = null;
        target.bil = null;
        target.layout = null;
        target.microalbumin = null;
        target.creatinine = null;
        target.urinaryCalcium = null;
    }
}
