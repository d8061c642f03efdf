/*
 * Connects DetectDialog's annotated fields and click handler to views in its layout, and can undo
 * that link. The one-argument constructor searches the dialog window's decor view, so it must run
 * after setContentView. unbind clears the fields and listeners, and can run only once.
 */
package com.norravex.business.health.device.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectDialog_ViewBinding implements Unbinder {
  private DetectDialog target;

  private View cancelView;
  private View confirmView;

  public DetectDialog_ViewBinding(DetectDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectDialog_ViewBinding(final DetectDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, and the quoted text names
    // the field in the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    // Cancel and confirm both route into the same onViewClicked, which switches on the view id.
    // DebouncingOnClickListener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetectDialog target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
