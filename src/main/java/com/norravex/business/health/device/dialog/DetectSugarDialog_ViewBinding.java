/*
 * Attaches DetectSugarDialog's two edit fields and its spinner to the layout. Clicks on the time
 * layout, cancel and confirm all go to the single onViewClicked handler. The one-argument
 * constructor searches the window's decor view, so the dialog's content view must already be set.
 * unbind clears every bound field and listener.
 */
package com.norravex.business.health.device.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectSugarDialog_ViewBinding implements Unbinder {
  private DetectSugarDialog target;

  private View timeLayoutView;
  private View cancelView;
  private View confirmView;

  public DetectSugarDialog_ViewBinding(DetectSugarDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectSugarDialog_ViewBinding(final DetectSugarDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong view type, naming the field in the
    // error message.
    target.sugar = Utils.findRequiredViewAsType(source, R.id.sugar, "field 'sugar'", EditText.class);
    target.gh = Utils.findRequiredViewAsType(source, R.id.gh, "field 'gh'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onViewClicked'");
    timeLayoutView = view;
    // Clicks pass through DebouncingOnClickListener, which ignores rapid repeat taps, before
    // reaching onViewClicked, where the view id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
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
    DetectSugarDialog target = this.target;
    // unbind works only once: target is nulled, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sugar = null;
    target.gh = null;
    target.time = null;

    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
