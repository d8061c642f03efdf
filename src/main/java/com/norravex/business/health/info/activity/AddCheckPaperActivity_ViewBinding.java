/*
 * Wires an AddCheckPaperActivity's views into its fields and sends taps on the delete button and
 * on the name, info and time rows to its one onClick(View) handler. The one-argument constructor
 * binds against the window's decor view, so the activity's content view must already be set. Each
 * clicked view is kept in a field so unbind can detach its listener. unbind clears the activity's
 * view fields and then those listeners, and may run only once. Binding also loads the names string
 * array from resources into the activity.
 */
package com.norravex.business.health.info.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class AddCheckPaperActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second unbind is detected.
   */
  private AddCheckPaperActivity target;

  /**
   * The view fields below hold click listeners and are kept only so unbind can remove those
   * listeners.
   */
  private View view2131493261;

  private View view2131493167;

  private View view2131493729;

  private View view2131493047;

  public AddCheckPaperActivity_ViewBinding(AddCheckPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCheckPaperActivity_ViewBinding(final AddCheckPaperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mRecyclerView'", RecyclerView.class);
    // delete is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131493047 = view;
    // DebouncingOnClickListener suppresses rapid repeat taps before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click targets call the same onClick with the tapped view, so the activity must
        // tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    target.mDeleteWrapper = Utils.findRequiredViewAsType(source, R.id.delete_wrapper, "field 'mDeleteWrapper'", LinearLayout.class);
    // name_layout has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.name_layout, "method 'onClick'");
    view2131493261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_layout, "method 'onClick'");
    view2131493167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onClick'");
    view2131493729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The string array is a resource, not a view, so it is read through the source view's Context
    // and is not cleared in unbind.
    Context context = source.getContext();
    target.names = context.getResources().getStringArray(R.array.video_name);
  }

  @Override
  public void unbind() {
    AddCheckPaperActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.time = null;
    target.info = null;
    target.mRecyclerView = null;
    target.delete = null;
    target.mDeleteWrapper = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views
    // stop referencing it.
    view2131493047.setOnClickListener(null);
    view2131493047 = null;
    view2131493261.setOnClickListener(null);
    view2131493261 = null;
    view2131493167.setOnClickListener(null);
    view2131493167 = null;
    view2131493729.setOnClickListener(null);
    view2131493729 = null;
  }
}
