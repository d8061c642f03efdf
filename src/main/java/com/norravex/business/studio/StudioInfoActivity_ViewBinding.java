/*
 * Connects StudioInfoActivity's view fields and its click handler to the layout. The constructor
 * looks up list, studio_apply and studio_service_sign, failing if any is missing, and sends clicks
 * on both buttons to onViewClicked through debouncing listeners. The two button views are kept in
 * fields so unbind can remove their listeners. unbind clears the activity's fields and may run
 * only once.
 */
package com.norravex.business.studio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class StudioInfoActivity_ViewBinding implements Unbinder {
  private StudioInfoActivity target;

  private View view2131493697;

  private View view2131493705;

  public StudioInfoActivity_ViewBinding(StudioInfoActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public StudioInfoActivity_ViewBinding(final StudioInfoActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.studio_apply, "field 'studio_apply' and method 'onViewClicked'");
    target.studio_apply = Utils.castView(view, R.id.studio_apply, "field 'studio_apply'", TextView.class);
    view2131493697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.studio_service_sign, "field 'studioSign' and method 'onViewClicked'");
    target.studioSign = Utils.castView(view, R.id.studio_service_sign, "field 'studioSign'", TextView.class);
    view2131493705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudioInfoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.studio_apply = null;
    target.studioSign = null;

    view2131493697.setOnClickListener(null);
    view2131493697 = null;
    view2131493705.setOnClickListener(null);
    view2131493705 = null;
  }
}
