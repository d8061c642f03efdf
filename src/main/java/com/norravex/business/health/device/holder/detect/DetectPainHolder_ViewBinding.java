/*
 * Fills the pain holder's text and layout fields from the source view by id, and clears them on
 * unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectPainHolder_ViewBinding implements Unbinder {
  private DetectPainHolder target;

  public DetectPainHolder_ViewBinding(DetectPainHolder target, View source) {
    this.target = target;

    // Fails at bind time if the id is not in the layout or the view is not a TextView.
    target.pain = Utils.findRequiredViewAsType(source, R.id.pain, "field 'pain'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.pain_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectPainHolder target = this.target;
    // A second unbind throws, because the first has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pain = null;
    target.layout = null;
  }
}
