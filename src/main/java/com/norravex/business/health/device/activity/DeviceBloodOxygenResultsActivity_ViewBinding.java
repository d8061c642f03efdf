/*
 * Connects the results screen's views to the activity's fields and sends clicks on the save and re
 * views to its onClick(), each through a DebouncingOnClickListener. unbind() undoes this and may
 * be called only once.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.ResultsDegreeView2;

public class DeviceBloodOxygenResultsActivity_ViewBinding implements Unbinder {
  private DeviceBloodOxygenResultsActivity target;

  private View viewSave;

  private View viewRe;

  /**
   * Uses the window's decor view as the root of every lookup, so the activity's layout must
   * already be set when this runs.
   */
  public DeviceBloodOxygenResultsActivity_ViewBinding(DeviceBloodOxygenResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has another type, so the layout
   * and the activity's fields must match.
   */
  public DeviceBloodOxygenResultsActivity_ViewBinding(final DeviceBloodOxygenResultsActivity target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    // The save and re views are kept only so unbind() can remove their listeners; the activity
    // does not hold them.
    viewSave = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewRe = Utils.findRequiredView(source, R.id.re, "method 'onClick'");
    viewRe.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBloodOxygenResultsActivity target = this.target;
    // A second unbind() finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.degree = null;
    target.result = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewRe.setOnClickListener(null);
    viewRe = null;
  }
}
