/*
 * Connects DeviceBloodSugarResultsActivity to its layout. The constructor looks up the four view
 * fields and routes clicks on save and re to the activity's onClick, and unbind undoes both. The
 * two click views are kept as fields so their listeners can be detached later.
 */
package com.norravex.business.health.device.activity.bloodsugar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.ResultsDegreeView2;

public class DeviceBloodSugarResultsActivity_ViewBinding implements Unbinder {
  private DeviceBloodSugarResultsActivity target;

  private View viewSave;

  private View viewRe;

  public DeviceBloodSugarResultsActivity_ViewBinding(DeviceBloodSugarResultsActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBloodSugarResultsActivity_ViewBinding(final DeviceBloodSugarResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has another type, so a mismatched
    // layout fails at bind time rather than on first use.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    viewSave = view;
    // The debouncing listener ignores clicks that arrive before the next frame, so a quick double
    // tap calls onClick only once.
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
    DeviceBloodSugarResultsActivity target = this.target;
    // A second unbind throws; target is nulled first so that later calls hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.degree = null;
    target.result = null;

    // Detaching the listeners drops their references to the activity before the stored views are
    // released.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewRe.setOnClickListener(null);
    viewRe = null;
  }
}
