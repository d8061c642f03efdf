/*
 * Binds seven views into DeviceBloodOxygenActivity's fields and sends clicks on button and
 * refresh_layout to target.onClick. It uses DebouncingOnClickListener for this, which ignores
 * rapid repeated clicks. The one-argument constructor searches the activity window's decor view.
 * unbind nulls every field and removes both listeners; calling it a second time throws.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceBloodOxygenActivity_ViewBinding implements Unbinder {
  private DeviceBloodOxygenActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the target's fields
   * are gone.
   */
  private View buttonClickView;
  private View refreshLayoutClickView;

  public DeviceBloodOxygenActivity_ViewBinding(DeviceBloodOxygenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBloodOxygenActivity_ViewBinding(final DeviceBloodOxygenActivity target, View source) {
    this.target = target;

    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
    target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
    View view;
    // button is both a field and a click source, so it is found once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.supplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field 'supplement'", TextView.class);
    target.oxygen = Utils.findRequiredViewAsType(source, R.id.oxygen, "", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // refresh_layout is only a click source and is not stored on the target.
    view = Utils.findRequiredView(source, R.id.refresh_layout, "method 'onClick'");
    refreshLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBloodOxygenActivity target = this.target;
    // target is null after the first unbind, so a repeat call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.refreshHint = null;
    target.button = null;
    target.state = null;
    target.supplement = null;
    target.oxygen = null;
    target.hint = null;

    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    refreshLayoutClickView.setOnClickListener(null);
    refreshLayoutClickView = null;
  }
}
