/*
 * Binds StoreDeviceActivity's two ListView fields and routes item clicks on the left list to
 * onItemClick, passing only the row position. unbind reverses both and may be called only once.
 */
package com.briverix.family.business.store;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class StoreDeviceActivity_ViewBinding implements Unbinder {
  private StoreDeviceActivity target;

  private View leftView;

  public StoreDeviceActivity_ViewBinding(StoreDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreDeviceActivity_ViewBinding(final StoreDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onItemClick'");
    // castView throws if the view found at this id is not a ListView, naming the field in the
    // message.
    target.left = Utils.castView(view, R.id.left, "field 'left'", ListView.class);
    leftView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the clicked view, parent and row id are dropped.
        target.onItemClick(p2);
      }
    });
    // The right list is bound as a field only and gets no click handler.
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ListView.class);
  }

  @Override
  public void unbind() {
    StoreDeviceActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and the item listener drops every reference between the activity and its
    // views.
    target.left = null;
    target.right = null;

    ((AdapterView<?>) leftView).setOnItemClickListener(null);
    leftView = null;
  }
}
