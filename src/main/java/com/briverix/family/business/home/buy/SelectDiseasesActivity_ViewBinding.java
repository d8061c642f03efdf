/*
 * Finds the activity's three bound views by id under a root view, assigns them to its fields, and
 * sets those fields back to null on unbind.
 */
package com.briverix.family.business.home.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.CustomSwipeRefreshLayout;

public class SelectDiseasesActivity_ViewBinding implements Unbinder {
  private SelectDiseasesActivity target;

  public SelectDiseasesActivity_ViewBinding(SelectDiseasesActivity target) {
    // With no explicit root, the search runs in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDiseasesActivity_ViewBinding(SelectDiseasesActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has another type, the lookup fails, and the quoted field
    // name is used in the error.
    target.recyclerViewSection = Utils.findRequiredViewAsType(source, R.id.recycler_view_section, "field 'recyclerViewSection'", RecyclerView.class);
    target.recyclerViewDisease = Utils.findRequiredViewAsType(source, R.id.recycler_view_disease, "field 'recyclerViewDisease'", RecyclerView.class);
    target.customSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'customSwipeRefreshLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SelectDiseasesActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewSection = null;
    target.recyclerViewDisease = null;
    target.customSwipeRefreshLayout = null;
  }
}
