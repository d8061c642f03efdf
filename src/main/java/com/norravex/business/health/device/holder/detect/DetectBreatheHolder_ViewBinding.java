/*
 * Implements ButterKnife's Unbinder for DetectBreatheHolder. The constructor resolves pef, fev1,
 * fvc and breatheLayout by id within the root view, and unbind nulls them. The holder can touch
 * these fields only after binding and before unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectBreatheHolder_ViewBinding implements Unbinder {
  private DetectBreatheHolder target;

  public DetectBreatheHolder_ViewBinding(DetectBreatheHolder target, View source) {
    this.target = target;

    // If an id is missing or the view has the wrong type, the lookup throws here rather than
    // leaving a null field.
    target.pef = Utils.findRequiredViewAsType(source, R.id.pef, "field 'pef'", TextView.class);
    target.fev1 = Utils.findRequiredViewAsType(source, R.id.fev1, "field 'fev1'", TextView.class);
    target.fvc = Utils.findRequiredViewAsType(source, R.id.fvc, "field 'fvc'", TextView.class);
    target.breatheLayout = Utils.findRequiredViewAsType(source, R.id.breathe_layout, "field 'breatheLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectBreatheHolder target = this.target;
    // Nulling target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pef = null;
    target.fev1 = null;
    target.fvc = null;
    target.breatheLayout = null;
  }
}
