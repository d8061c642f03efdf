/*
 * Wires the phone, sms and cancel views of a ChartDialog to its onClick method, and removes those
 * listeners on unbind. Each view is a required lookup, so a missing id makes the constructor
 * throw. The views are kept in fields so that unbind can reach them again.
 */
package com.briverix.family.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class ChartDialog_ViewBinding implements Unbinder {
  private ChartDialog target;

  private View phoneView;
  private View smsView;
  private View cancelView;

  public ChartDialog_ViewBinding(ChartDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChartDialog_ViewBinding(final ChartDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone, "method 'onClick'");
    phoneView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "method 'onClick'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // This guards against a second unbind. target is cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the dialog.
    phoneView.setOnClickListener(null);
    phoneView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
