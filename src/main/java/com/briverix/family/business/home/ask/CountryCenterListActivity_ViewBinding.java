/*
 * Connects CountryCenterListActivity to its layout: the constructor finds the view with id refresh
 * under the given root, or under the window's decor view in the one-argument form, and stores it
 * in mPullRefreshRecyclerView; unbind clears that field again.
 */
package com.briverix.family.business.home.ask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class CountryCenterListActivity_ViewBinding implements Unbinder {
  private CountryCenterListActivity target;

  public CountryCenterListActivity_ViewBinding(CountryCenterListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountryCenterListActivity_ViewBinding(CountryCenterListActivity target, View source) {
    this.target = target;

    target.mPullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mPullRefreshRecyclerView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    CountryCenterListActivity target = this.target;
    // A second unbind call fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshRecyclerView = null;
  }
}
