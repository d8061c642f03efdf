/*
 * Connects DeviceHeartRateResultsActivity to its layout. The constructor looks up the four display
 * views and stores them in the activity's fields. It also routes clicks on the save and re views
 * to the activity's onClick through debouncing listeners. Those two clickable views are kept in
 * fields so unbind can detach their listeners. unbind may run only once; it clears the target, its
 * view fields and both listeners.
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

public class DeviceHeartRateResultsActivity_ViewBinding implements Unbinder {
  private DeviceHeartRateResultsActivity target;

  private View view2131493630;

  private View view2131493599;

  public DeviceHeartRateResultsActivity_ViewBinding(DeviceHeartRateResultsActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // it is right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceHeartRateResultsActivity_ViewBinding(final DeviceHeartRateResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is absent from the layout
    // or the view has another type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131493630 = view;
    // DebouncingOnClickListener drops a click that follows too closely on another, so a quick
    // double tap calls onClick only once.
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
    DeviceHeartRateResultsActivity target = this.target;
    // A second call throws instead of silently passing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.degree = null;
    target.result = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their click handlers.
    view2131493630.setOnClickListener(null);
    view2131493630 = null;
    view2131493599.setOnClickListener(null);
    view2131493599 = null;
  }
}
