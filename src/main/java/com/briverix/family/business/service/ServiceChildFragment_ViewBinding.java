package com.briverix.family.business.service;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class ServiceChildFragment_ViewBinding implements Unbinder {
  private ServiceChildFragment target;

  public ServiceChildFragment_ViewBinding(ServiceChildFragment target, View source) {
    this.target = target;

    target.mPullRefreshview = Utils.findRequiredViewAsType(source, R.id.pull_refreshview, "field 'mPullRefreshview'", PullRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    ServiceChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshview = null;
  }
}
