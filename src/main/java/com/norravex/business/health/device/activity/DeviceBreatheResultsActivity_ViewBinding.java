/*
 * Links DeviceBreatheResultsActivity's four display fields and its save and redo buttons to the
 * layout. Clicks on both buttons go to the activity's single onClick, which branches on the view
 * id. The constructor does every lookup and all listener wiring in one pass. unbind clears the
 * fields and detaches both listeners, and it may run only once per binding.
 */
package com.norravex.business.health.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.ResultsDegreeView2;

public class DeviceBreatheResultsActivity_ViewBinding implements Unbinder {
  private DeviceBreatheResultsActivity target;

  /**
   * Save button, stored so unbind can remove its listener.
   */
  private View view2131493630;

  /**
   * Redo button, stored so unbind can remove its listener.
   */
  private View view2131493599;

  @UiThread
  public DeviceBreatheResultsActivity_ViewBinding(DeviceBreatheResultsActivity target) {
    // Falls back to the window decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBreatheResultsActivity_ViewBinding(final DeviceBreatheResultsActivity target,
      View source) {
    this.target = target;

    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    // The save and re views have no activity fields; they are looked up only to attach click
    // handlers.
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131493630 = view;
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
  @CallSuper
  public void unbind() {
    DeviceBreatheResultsActivity target = this.target;
    // A second call throws because the first call already set target to null.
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
