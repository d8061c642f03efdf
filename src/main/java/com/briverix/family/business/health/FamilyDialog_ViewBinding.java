/*
 * Connects FamilyDialog's three buttons, un_registered, registered and cancel, to its onClick
 * method through debouncing listeners. By default it takes the dialog's decor view as the root.
 * The dialog holds no bound fields, so unbind only drops the target and removes the three
 * listeners, and a second unbind throws.
 */
package com.briverix.family.business.health;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class FamilyDialog_ViewBinding implements Unbinder {
  private FamilyDialog target;

  private View view7f0a0730;

  private View view7f0a023a;

  private View view7f0a00ca;

  /**
   * The one-argument form needs the dialog's window to exist, because it reads the decor view from
   * it.
   */
  public FamilyDialog_ViewBinding(FamilyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyDialog_ViewBinding(final FamilyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.un_registered, "method 'onClick'");
    view7f0a0730 = view;
    // Each listener calls the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.registered, "method 'onClick'");
    view7f0a023a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view7f0a00ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0a0730.setOnClickListener(null);
    view7f0a0730 = null;
    view7f0a023a.setOnClickListener(null);
    view7f0a023a = null;
    view7f0a00ca.setOnClickListener(null);
    view7f0a00ca = null;
  }
}
