/*
 * Ties AddDeviceCheckActivity's list field to the view with id list_view and clears it again on
 * unbind. The one-argument constructor looks the view up in the activity window's decor view.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class AddDeviceCheckActivity_ViewBinding implements Unbinder {
  private AddDeviceCheckActivity target;

  public AddDeviceCheckActivity_ViewBinding(AddDeviceCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceCheckActivity_ViewBinding(AddDeviceCheckActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    AddDeviceCheckActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
