/*
 * Connects MyAddressActivity's fields and click handler to views for ButterKnife. The constructor
 * finds the list view and the add-address view under a root view. It also keeps the clickable view
 * in a field, so unbind can later detach its listener and clear the activity's reference.
 */
package com.briverix.family.business.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View view2131230985;

  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // The activity's window decor view is the root that all view lookups search.
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredViewAsType throws, and the quoted text names the field in
    // the error.
    target.recyclerViewAddress = Utils.findRequiredViewAsType(source, R.id.recycler_view_address, "field 'recyclerViewAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_add_address, "method 'onViewClicked'");
    view2131230985 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so onViewClicked runs
    // only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAddress = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
  }
}
