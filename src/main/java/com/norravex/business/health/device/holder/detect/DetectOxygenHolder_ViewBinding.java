/*
 * Fills the oxygen holder's text and layout fields from the source view by id, and empties them on
 * unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectOxygenHolder_ViewBinding implements Unbinder {
  private DetectOxygenHolder target;

  public DetectOxygenHolder_ViewBinding(DetectOxygenHolder target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing from the layout or names a view of another type.
    target.oxygen = Utils.findRequiredViewAsType(source, R.id.oxygen, "field 'oxygen'", TextView.class);
    target.oxygenLayout = Utils.findRequiredViewAsType(source, R.id.oxygen_layout, "field 'oxygenLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectOxygenHolder target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oxygen = null;
    target.oxygenLayout = null;
  }
}
