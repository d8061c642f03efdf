/*
 * Wires DetectPainDialog to its layout and resources: the grid view, the title and icon arrays,
 * and debounced cancel and confirm clicks that both call onViewClicked. Binding from the decor
 * view needs the content view to be set first. unbind releases the grid view and the click
 * listeners.
 */
package com.norravex.business.health.device.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectPainDialog_ViewBinding implements Unbinder {
  private DetectPainDialog target;

  private View cancelView;
  private View confirmView;

  public DetectPainDialog_ViewBinding(DetectPainDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetectPainDialog_ViewBinding(final DetectPainDialog target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    View view;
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
    // Both arrays come from the resources of the source view's context. obtainTypedArray returns a
    // new TypedArray on each binding, and the dialog recycles it in onCreate.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.titles = res.getStringArray(R.array.main_detect_pain_title);
    target.icons = res.obtainTypedArray(R.array.main_detect_pain_icon);
  }

  @Override
  public void unbind() {
    DetectPainDialog target = this.target;
    // Calling unbind twice throws, because the first call clears target. titles and icons are left
    // as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
