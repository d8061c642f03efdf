/*
 * Fills the pressure holder's three text fields and its layout from the source view by id, and
 * sets all four back to null on unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectPressureHolder_ViewBinding implements Unbinder {
  private DetectPressureHolder target;

  public DetectPressureHolder_ViewBinding(DetectPressureHolder target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the layout lacks the id or the view has another type, so
    // all four ids must be in the holder's layout.
    target.sbp = Utils.findRequiredViewAsType(source, R.id.sbp, "field 'sbp'", TextView.class);
    target.dbp = Utils.findRequiredViewAsType(source, R.id.dbp, "field 'dbp'", TextView.class);
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate, "field 'heartRate'", TextView.class);
    target.pressureLayout = Utils.findRequiredViewAsType(source, R.id.pressure_layout, "field 'pressureLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectPressureHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbp = null;
    target.dbp = null;
    target.heartRate = null;
    target.pressureLayout = null;
  }
}
