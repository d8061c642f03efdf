/*
 * Connects DeviceScaleActivity to its layout. The constructor finds the seven views the activity
 * uses and stores them in its fields. It routes clicks on the button and on refresh_layout to the
 * activity's onClick through debouncing listeners, keeping both clickable views so unbind can
 * detach them. unbind may run only once; it clears the target, every view field and both
 * listeners.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceScaleActivity_ViewBinding implements Unbinder {
  private DeviceScaleActivity target;

  private View view2131492971;

  private View view2131493607;

  public DeviceScaleActivity_ViewBinding(DeviceScaleActivity target) {
    // The decor view is the search root, so this must follow setContentView, as ButterKnife.bind
    // in onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceScaleActivity_ViewBinding(final DeviceScaleActivity target, View source) {
    this.target = target;

    View view;
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
    target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
    // The button id is both a field and a click target, so it is found once, cast to ImageView for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
    view2131492971 = view;
    // Debouncing drops a click that follows too closely on another, so a double tap cannot run
    // start and then stop at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.bmi = Utils.findRequiredViewAsType(source, R.id.bmi, "field 'bmi'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // refresh_layout has no field in the activity; only its view is kept here, for removing the
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.refresh_layout, "method 'onClick'");
    view2131493607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceScaleActivity target = this.target;
    // Throws on a second call, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.refreshHint = null;
    target.button = null;
    target.state = null;
    target.weight = null;
    target.bmi = null;
    target.hint = null;

    // Listeners are detached before the references are dropped, so the views stop referring to the
    // activity.
    view2131492971.setOnClickListener(null);
    view2131492971 = null;
    view2131493607.setOnClickListener(null);
    view2131493607 = null;
  }
}
