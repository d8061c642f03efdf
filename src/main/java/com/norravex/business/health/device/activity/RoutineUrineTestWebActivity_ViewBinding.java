/*
 * Binds the web view of RoutineUrineTestWebActivity by id under the given root, or under the
 * window's decor view in the one-argument constructor, and clears it on unbind. A second unbind
 * throws IllegalStateException.
 */
package com.norravex.business.health.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.ProgressWebView;

public class RoutineUrineTestWebActivity_ViewBinding implements Unbinder {
  private RoutineUrineTestWebActivity target;

  public RoutineUrineTestWebActivity_ViewBinding(RoutineUrineTestWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoutineUrineTestWebActivity_ViewBinding(RoutineUrineTestWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    RoutineUrineTestWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
