/*
 * Connects DeviceHdlResultsActivity to its layout. The constructor looks up the four annotated
 * views, assigns them to the activity's fields, and routes clicks on the save and re buttons to
 * the activity's onClick. Those two views are kept in view2131493630 and view2131493599 so that
 * unbind can detach their listeners. unbind clears every reference and may run only once.
 */
package com.norravex.business.health.device.activity.hdl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.ResultsDegreeView2;

public class DeviceHdlResultsActivity_ViewBinding implements Unbinder {
  private DeviceHdlResultsActivity target;

  private View view2131493630;

  private View view2131493599;

  public DeviceHdlResultsActivity_ViewBinding(DeviceHdlResultsActivity target) {
    // With only the activity given, views are searched from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceHdlResultsActivity_ViewBinding(final DeviceHdlResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has a different
    // type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131493630 = view;
    // DebouncingOnClickListener ignores a click that arrives immediately after another, so a quick
    // double tap on save reaches onClick once.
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
    DeviceHdlResultsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.content = null;
    target.degree = null;
    target.result = null;

    // Listeners are detached before the view references are dropped, so the buttons no longer
    // point back into the activity.
    view2131493630.setOnClickListener(null);
    view2131493630 = null;
    view2131493599.setOnClickListener(null);
    view2131493599 = null;
  }
}
