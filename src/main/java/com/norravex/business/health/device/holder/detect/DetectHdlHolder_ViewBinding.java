/*
 * Implements ButterKnife's Unbinder for DetectHdlHolder. The constructor finds the hdl TextView
 * and hdl_layout by id in the root view and assigns them, and unbind sets both fields back to
 * null. The fields are usable only between the two calls.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectHdlHolder_ViewBinding implements Unbinder {
  private DetectHdlHolder target;

  public DetectHdlHolder_ViewBinding(DetectHdlHolder target, View source) {
    this.target = target;

    // The lookup throws right away when an id is missing or the view type differs.
    target.hdl = Utils.findRequiredViewAsType(source, R.id.hdl, "field 'hdl'", TextView.class);
    target.hdl_layout = Utils.findRequiredViewAsType(source, R.id.hdl_layout, "field 'hdl_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectHdlHolder target = this.target;
    // Because target is cleared first, a second unbind throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hdl = null;
    target.hdl_layout = null;
  }
}
