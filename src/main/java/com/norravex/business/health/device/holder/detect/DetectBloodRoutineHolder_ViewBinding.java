/*
 * Implements ButterKnife's Unbinder for DetectBloodRoutineHolder. The constructor finds the three
 * TextViews and the layout by id in the root view and stores them in the holder's fields, and
 * unbind releases them. The holder's fields are usable only between these two calls.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectBloodRoutineHolder_ViewBinding implements Unbinder {
  private DetectBloodRoutineHolder target;

  public DetectBloodRoutineHolder_ViewBinding(DetectBloodRoutineHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes this lookup fail immediately.
    target.wbc = Utils.findRequiredViewAsType(source, R.id.wbc, "field 'wbc'", TextView.class);
    target.hgb = Utils.findRequiredViewAsType(source, R.id.hgb, "field 'hgb'", TextView.class);
    target.plt = Utils.findRequiredViewAsType(source, R.id.plt, "field 'plt'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.blood_routine_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectBloodRoutineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws "Bindings already cleared."
    this.target = null;

    target.wbc = null;
    target.hgb = null;
    target.plt = null;
    target.layout = null;
  }
}
