/*
 * Wires AskMedActivity's views. The constructor finds the pull-refresh list and the search view in
 * the given source, assigns the list to the activity field and forwards debounced clicks on the
 * search view to onViewClicked. unbind reverses this and can run only once.
 */
package com.briverix.family.business.home.ask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class AskMedActivity_ViewBinding implements Unbinder {
  private AskMedActivity target;

  private View view2131231001;

  public AskMedActivity_ViewBinding(AskMedActivity target) {
    // This form searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AskMedActivity_ViewBinding(final AskMedActivity target, View source) {
    this.target = target;

    View view;
    target.pullRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_refreshview, "field 'pullRefreshRecyclerView'", PullRefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
    view2131231001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AskMedActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullRefreshRecyclerView = null;

    // Removing the listener drops its reference to the activity.
    view2131231001.setOnClickListener(null);
    view2131231001 = null;
  }
}
