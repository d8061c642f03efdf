/*
 * Binds DeviceScaleResultsActivity's view fields and click handlers to a view tree, and undoes
 * that in unbind. The constructor fills the four view fields from the source view. It then sends
 * taps on the save and re views to the activity's single onClick through debouncing listeners.
 * unbind clears the same fields and listeners and may run only once.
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

public class DeviceScaleResultsActivity_ViewBinding implements Unbinder {
  private DeviceScaleResultsActivity target;

  private View viewSave;

  private View viewRe;

  public DeviceScaleResultsActivity_ViewBinding(DeviceScaleResultsActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceScaleResultsActivity_ViewBinding(final DeviceScaleResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, so a layout
    // mismatch fails here at bind time.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    // The view is kept only so that unbind can detach its listener.
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re, "method 'onClick'");
    viewRe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceScaleResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws, instead of
    // touching the fields again.
    this.target = null;

    target.content = null;
    target.time = null;
    target.degree = null;
    target.result = null;

    viewSave.setOnClickListener(null);
    viewSave = null;
    viewRe.setOnClickListener(null);
    viewRe = null;
  }
}
