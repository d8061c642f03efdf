/*
 * Connects MyFocusDoctorActivity's pull-refresh view for ButterKnife. It looks the view up under
 * the activity's decor view, and unbind clears both the field and its own target reference.
 */
package com.briverix.family.business.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class MyFocusDoctorActivity_ViewBinding implements Unbinder {
  private MyFocusDoctorActivity target;

  public MyFocusDoctorActivity_ViewBinding(MyFocusDoctorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFocusDoctorActivity_ViewBinding(MyFocusDoctorActivity target, View source) {
    this.target = target;

    // This throws if the layout has no pull_refreshview.
    target.pullRefreshview = Utils.findRequiredViewAsType(source, R.id.pull_refreshview, "field 'pullRefreshview'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyFocusDoctorActivity target = this.target;
    // A second unbind call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshview = null;
  }
}
