/*
 * Connects DeviceBloodSugarActivity's annotated fields and click handler to its layout. The
 * constructors look up each view by id, by default in the window's decor view, store it on the
 * activity, and route clicks on the button and on refresh_layout through debouncing listeners to
 * onClick. unbind reverses this and may run only once.
 */
package com.norravex.business.health.device.activity.bloodsugar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceBloodSugarActivity_ViewBinding implements Unbinder {

  private DeviceBloodSugarActivity target;

  private View refreshLayoutView;
  private View buttonView;

  public DeviceBloodSugarActivity_ViewBinding(DeviceBloodSugarActivity target) {
    // Views are searched from the decor view, so setContentView must have run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBloodSugarActivity_ViewBinding(final DeviceBloodSugarActivity target,
      View source) {
    this.target = target;

    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'",
        ImageView.class);
    target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field "
        + "'refreshHint'", TextView.class);
    View view;
    // The button is both a field and a click source, so its view is also kept to detach the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.supplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field "
        + "'supplement'", TextView.class);
    target.sugar = Utils.findRequiredViewAsType(source, R.id.sugar, "field 'sugar'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // refresh_layout has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.refresh_layout, "method 'onClick'");
    refreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBloodSugarActivity target = this.target;
    if (target == null) {
      // A second unbind fails fast instead of touching fields that are already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.sound = null;
    target.refreshHint = null;
    target.button = null;
    target.state = null;
    target.supplement = null;
    target.sugar = null;
    target.time = null;
    target.hint = null;

    // Detaching the listeners stops these views from calling into the released activity.
    buttonView.setOnClickListener(null);
    buttonView = null;
    refreshLayoutView.setOnClickListener(null);
    refreshLayoutView = null;
  }
}
