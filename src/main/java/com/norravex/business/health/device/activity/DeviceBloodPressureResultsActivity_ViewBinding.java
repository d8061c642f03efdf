/*
 * Connects DeviceBloodPressureResultsActivity to its layout. It looks up the four views and stores
 * them in the activity's fields. It routes taps on the save and re views to the activity's onClick
 * through debouncing listeners. unbind undoes all of this once.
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

public class DeviceBloodPressureResultsActivity_ViewBinding implements Unbinder {
  private DeviceBloodPressureResultsActivity target;

  /**
   * Kept only so unbind can detach the save view's listener; view2131493599 does the same for the
   * re view.
   */
  private View view2131493630;

  private View view2131493599;

  public DeviceBloodPressureResultsActivity_ViewBinding(
      DeviceBloodPressureResultsActivity target) {
    // With no root view given, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBloodPressureResultsActivity_ViewBinding(
      final DeviceBloodPressureResultsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so a
    // layout mismatch fails here rather than later.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131493630 = view;
    // The debouncing wrapper drops a second tap that arrives during the same frame, which limits
    // double saves from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re, "method 'onClick'");
    view2131493599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBloodPressureResultsActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.degree = null;
    target.result = null;

    view2131493630.setOnClickListener(null);
    view2131493630 = null;
    view2131493599.setOnClickListener(null);
    view2131493599 = null;
  }
}
