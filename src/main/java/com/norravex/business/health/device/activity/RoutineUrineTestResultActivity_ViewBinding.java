/*
 * Binds RoutineUrineTestResultActivity's grid, analysis and advice views by id. Binding fails if
 * any of them is missing or has the wrong type. unbind nulls them again and may run only once.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.AutoGridView;

public class RoutineUrineTestResultActivity_ViewBinding implements Unbinder {
  private RoutineUrineTestResultActivity target;

  public RoutineUrineTestResultActivity_ViewBinding(RoutineUrineTestResultActivity target) {
    // The one-argument form searches from the window's decor view, covering the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RoutineUrineTestResultActivity_ViewBinding(RoutineUrineTestResultActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", AutoGridView.class);
    target.analysis = Utils.findRequiredViewAsType(source, R.id.analysis, "field 'analysis'", TextView.class);
    target.propose = Utils.findRequiredViewAsType(source, R.id.propose, "field 'propose'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutineUrineTestResultActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.analysis = null;
    target.propose = null;
  }
}
