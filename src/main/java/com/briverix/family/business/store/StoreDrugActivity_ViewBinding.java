/*
 * Connects StoreDrugActivity to its layout: it finds the left and right ListViews by id, stores
 * them in the activity's fields and forwards left-list item clicks as positions to the activity's
 * onItemClick. unbind clears the fields and the listener, and a second call throws.
 */
package com.briverix.family.business.store;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class StoreDrugActivity_ViewBinding implements Unbinder {
  private StoreDrugActivity target;

  private View leftView;

  public StoreDrugActivity_ViewBinding(StoreDrugActivity target) {
    // Without a given root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDrugActivity_ViewBinding(final StoreDrugActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field and method when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onItemClick'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ListView.class);
    // Held so unbind can detach the listener even after target.left is set to null.
    leftView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ListView.class);
  }

  @Override
  public void unbind() {
    StoreDrugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so any later unbind fails the null check instead of running again.
    this.target = null;

    target.left = null;
    target.right = null;

    ((AdapterView<?>) leftView).setOnItemClickListener(null);
    leftView = null;
  }
}
