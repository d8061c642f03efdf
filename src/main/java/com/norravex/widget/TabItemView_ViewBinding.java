/*
 * Fills and clears the annotated view fields of a TabItemView. The constructor looks up each id
 * under the source view and assigns the result to the matching field. unbind nulls the same fields
 * and can run only once per binding.
 */
package com.norravex.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class TabItemView_ViewBinding implements Unbinder {
  private TabItemView target;

  public TabItemView_ViewBinding(TabItemView target) {
    // The single-argument form searches the tab itself for the child views.
    this(target, target);
  }

  public TabItemView_ViewBinding(TabItemView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.tvNewTab = Utils.findRequiredViewAsType(source, R.id.tv_new_tab, "field 'tvNewTab'", TextView.class);
    target.tvUnreadNumber = Utils.findRequiredViewAsType(source, R.id.tv_unread_number, "field 'tvUnreadNumber'", TextView.class);
    // The view is looked up as a plain View with no type check, since the field is declared as
    // View.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.tv_red_point, "field 'viewRedPoint'");
  }

  @Override
  public void unbind() {
    TabItemView target = this.target;
    // Clearing target marks the binding as used, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLabel = null;
    target.llTab = null;
    target.tvNewTab = null;
    target.tvUnreadNumber = null;
    target.viewRedPoint = null;
  }
}
