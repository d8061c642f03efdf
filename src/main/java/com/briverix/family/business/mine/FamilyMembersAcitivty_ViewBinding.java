/*
 * Connects FamilyMembersAcitivty to its layout. The constructor looks up the three annotated views
 * by id and casts them to their field types. It also attaches debounced click listeners on
 * fl_members_apply and fl_add, and both listeners call onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and a binding can be unbound only once.
 */
package com.briverix.family.business.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class FamilyMembersAcitivty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FamilyMembersAcitivty target;

  /**
   * Holds the fl_members_apply view so that unbind can remove its click listener.
   */
  private View view2131230995;

  /**
   * Holds the fl_add view, which gets a listener but has no field in the activity.
   */
  private View view2131230984;

  @UiThread
  public FamilyMembersAcitivty_ViewBinding(FamilyMembersAcitivty target) {
    // Uses the window's decor view as the root, so ids are searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyMembersAcitivty_ViewBinding(final FamilyMembersAcitivty target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every view looked up here
    // must exist.
    target.tvUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_unread_number, "field 'tvUnreadNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_members_apply, "field 'flMembersApply' and method 'onViewClicked'");
    target.flMembersApply = Utils.castView(view, R.id.fl_members_apply, "field 'flMembersApply'", FrameLayout.class);
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewMembers = Utils.findRequiredViewAsType(source, R.id.recycler_view_members, "field 'recyclerViewMembers'", RecyclerView.class);
    // fl_add is looked up only for its listener and is kept in view2131230984 so that unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.fl_add, "method 'onViewClicked'");
    view2131230984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMembersAcitivty target = this.target;
    // A second call throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnreadNumber = null;
    target.flMembersApply = null;
    target.recyclerViewMembers = null;

    view2131230995.setOnClickListener(null);
    view2131230995 = null;
    view2131230984.setOnClickListener(null);
    view2131230984 = null;
  }
}
