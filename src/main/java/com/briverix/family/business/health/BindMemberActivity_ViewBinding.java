/*
 * Wires BindMemberActivity's views. It looks up the qr image and the tv_scan view under a given
 * root and routes tv_scan clicks to onClick through a debouncing listener. Calling unbind reverses
 * this once.
 */
package com.briverix.family.business.health;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class BindMemberActivity_ViewBinding implements Unbinder {
  private BindMemberActivity target;

  private View view7f0a02ea;

  /**
   * Uses the activity window's decor view as the root, so the layout must already be set.
   */
  public BindMemberActivity_ViewBinding(BindMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindMemberActivity_ViewBinding(final BindMemberActivity target, View source) {
    this.target = target;

    View view;
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onClick'");
    view7f0a02ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindMemberActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr = null;

    view7f0a02ea.setOnClickListener(null);
    view7f0a02ea = null;
  }
}
