/*
 * Connects StoreFragment to its inflated view by finding the pull-to-refresh list by id and
 * storing it in the fragment's field; unbind clears that field and may run once per binding.
 */
package com.briverix.family.business.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.mPullRefreshview = Utils.findRequiredViewAsType(source, R.id.pull_refreshview, "field 'mPullRefreshview'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind throw at the null check above.
    this.target = null;

    target.mPullRefreshview = null;
  }
}
