/*
 * Binds CheckPaperActivity's refresh layout, list, empty view and divider. It routes row taps to
 * onItemClick with the row position, and taps on the add button to the no-argument onClick. The
 * list and add views are kept so unbind can clear their listeners after nulling the activity's
 * fields. unbind may run only once.
 */
package com.norravex.business.health.info.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

public class CheckPaperActivity_ViewBinding implements Unbinder {
  private CheckPaperActivity target;

  private View view2131492915;

  private View view2131493212;

  public CheckPaperActivity_ViewBinding(CheckPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckPaperActivity_ViewBinding(final CheckPaperActivity target, View source) {
    this.target = target;

    View view;
    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
    // listView is found once as a View so it serves both as the field and as the source of item
    // clicks.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    view2131493212 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent, row view and row id are dropped, so the
        // activity reads the item from its adapter.
        target.onItemClick(p2);
      }
    });
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    // add has no field on the activity and is bound only for its click, which passes no view.
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    view2131492915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CheckPaperActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialRefreshLayout = null;
    target.listView = null;
    target.empty = null;
    target.divider = null;

    ((AdapterView<?>) view2131493212).setOnItemClickListener(null);
    view2131493212 = null;
    // The listeners are removed so the anonymous classes holding the activity are no longer
    // reachable from these views.
    view2131492915.setOnClickListener(null);
    view2131492915 = null;
  }
}
