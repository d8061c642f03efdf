/*
 * Wires DeviceHeartRateActivity's seven view fields and its two clickable views to the layout.
 * Both clicks go to the activity's onClick, which switches on the view id. The constructor
 * performs every lookup and listener attachment in one pass, and unbind undoes them. unbind throws
 * if the bindings are already cleared.
 */
package com.norravex.business.health.device.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceHeartRateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private DeviceHeartRateActivity target;

  /**
   * Measure button, kept so unbind can remove its listener; it is also cast and stored in
   * target.button.
   */
  private View view2131492971;

  /**
   * The refresh_layout view, which the activity uses as its sound toggle; the activity has no
   * field for it.
   */
  private View view2131493607;

  @UiThread
  public DeviceHeartRateActivity_ViewBinding(DeviceHeartRateActivity target) {
    // Uses the window decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceHeartRateActivity_ViewBinding(final DeviceHeartRateActivity target, View source) {
    this.target = target;

    View view;
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
    target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
    // The view is fetched once as a plain View and then cast, so the same instance serves both as
    // the field and for the listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
    view2131492971 = view;
    // Suppresses rapid repeat taps before they reach the activity's start/stop toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.supplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field 'supplement'", TextView.class);
    // A layout lacking heart_rate, or holding a non-TextView under that id, throws here at bind
    // time.
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate, "field 'heartRate'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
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
  @CallSuper
  public void unbind() {
    DeviceHeartRateActivity target = this.target;
    // A second call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.refreshHint = null;
    target.button = null;
    target.state = null;
    target.supplement = null;
    target.heartRate = null;
    target.hint = null;

    // Listeners are detached so these views no longer hold a reference to the activity.
    view2131492971.setOnClickListener(null);
    view2131492971 = null;
    view2131493607.setOnClickListener(null);
    view2131493607 = null;
  }
}
