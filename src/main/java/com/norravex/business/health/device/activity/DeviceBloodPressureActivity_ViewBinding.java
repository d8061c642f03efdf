/*
 * Connects DeviceBloodPressureActivity's views to its fields and sends clicks on the round button
 * and the refresh area to its onClick(), each through a DebouncingOnClickListener.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceBloodPressureActivity_ViewBinding implements Unbinder {
  private DeviceBloodPressureActivity target;

  private View viewRefreshLayout;

  private View viewButton;

  /**
   * Roots the lookups at the window's decor view, so the layout must already be set, as onCreate()
   * does before ButterKnife.bind().
   */
  public DeviceBloodPressureActivity_ViewBinding(DeviceBloodPressureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBloodPressureActivity_ViewBinding(final DeviceBloodPressureActivity target,
      View source) {
    this.target = target;

    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
    target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
    // The button view is looked up once, cast into target.button and given the click listener, so
    // the same view serves as the measuring-state flag and the start/stop trigger; it must be an
    // ImageView or the cast throws.
    viewButton = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(viewButton, R.id.button, "field 'button'", ImageView.class);
    viewButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.supplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field 'supplement'", TextView.class);
    target.sbp = Utils.findRequiredViewAsType(source, R.id.sbp, "field 'sbp'", TextView.class);
    target.dbp = Utils.findRequiredViewAsType(source, R.id.dbp, "field 'dbp'", TextView.class);
    target.heartRate = Utils.findRequiredViewAsType(source, R.id.heart_rate, "field 'heartRate'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // The refresh area has no field on the activity; only this binding holds it, so its listener
    // can be removed later.
    viewRefreshLayout = Utils.findRequiredView(source, R.id.refresh_layout, "method 'onClick'");
    viewRefreshLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBloodPressureActivity target = this.target;
    // Throws on a second call because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.refreshHint = null;
    target.button = null;
    target.state = null;
    target.supplement = null;
    target.sbp = null;
    target.dbp = null;
    target.heartRate = null;
    target.hint = null;

    // Listeners are removed before the views are dropped so no click reaches the activity after
    // unbinding.
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewRefreshLayout.setOnClickListener(null);
    viewRefreshLayout = null;
  }
}
