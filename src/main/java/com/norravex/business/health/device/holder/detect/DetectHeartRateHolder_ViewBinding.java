/*
 * Fills the heart-rate holder's two view fields from the source view by id, and empties them again
 * on unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectHeartRateHolder_ViewBinding implements Unbinder {
  private DetectHeartRateHolder target;

  public DetectHeartRateHolder_ViewBinding(DetectHeartRateHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no view with this id or the view is not a TextView.
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.oxygen_heart_rate, "field 'heartRate'", TextView.class);
    target.heart_rate_layout = Utils.findRequiredViewAsType(source, R.id.heart_rate_layout, "field 'heart_rate_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectHeartRateHolder target = this.target;
    // Each binding may be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartRate = null;
    target.heart_rate_layout = null;
  }
}
