/*
 * Binds ChooseMemberView's fields to views under the pop-up's inflated root. Clicks on
 * tv_member_manage and view_bg both go to onViewClicked, each through a debouncing listener. There
 * is only the constructor that takes an explicit root, which matches the ButterKnife.bind(this,
 * popupView) call. Calling unbind clears the fields and both listeners, and it may run only once.
 */
package com.briverix.family.business.health;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class ChooseMemberView_ViewBinding implements Unbinder {
  private ChooseMemberView target;

  private View view7f0a0512;

  private View view7f0a06a3;

  public ChooseMemberView_ViewBinding(final ChooseMemberView target, View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout missing either id fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_member_manage, "method 'onViewClicked'");
    view7f0a0512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_bg, "method 'onViewClicked'");
    view7f0a06a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseMemberView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEdit = null;

    // Clearing the listeners drops the anonymous listeners' hold on the pop-up.
    view7f0a0512.setOnClickListener(null);
    view7f0a0512 = null;
    view7f0a06a3.setOnClickListener(null);
    view7f0a06a3 = null;
  }
}
