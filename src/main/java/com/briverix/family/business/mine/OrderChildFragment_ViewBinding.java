/*
 * Connects OrderChildFragment's pull-refresh view for ButterKnife. It searches the given root
 * view, and unbind clears the field and the stored target.
 */
package com.briverix.family.business.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  /**
   * The source view is the fragment's root view passed to ButterKnife.bind in injectFragment.
   */
  public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
    this.target = target;

    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refreshview, "field 'mPullRefreshView'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderChildFragment target = this.target;
    // This guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshView = null;
  }
}
