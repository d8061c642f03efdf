/*
 * Fills the renal holder's three text fields and its layout from the source view by id, and sets
 * all four back to null on unbind.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectRenalFunctionHolder_ViewBinding implements Unbinder {
  private DetectRenalFunctionHolder target;

  public DetectRenalFunctionHolder_ViewBinding(DetectRenalFunctionHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks the id or the view is not a TextView; the same holds
    // for each lookup below.
    target.cr = Utils.findRequiredViewAsType(source, R.id.cr, "field 'cr'", TextView.class);
    target.bun = Utils.findRequiredViewAsType(source, R.id.bun, "field 'bun'", TextView.class);
    target.urate = Utils.findRequiredViewAsType(source, R.id.urate, "field 'urate'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.renal_function_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectRenalFunctionHolder target = this.target;
    // The first unbind clears the target, so any later call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cr = null;
    target.bun = null;
    target.urate = null;
    target.layout = null;
  }
}
