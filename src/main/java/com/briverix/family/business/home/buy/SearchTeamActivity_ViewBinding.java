/*
 * Finds the list and search field in the activity's layout and assigns them to
 * SearchTeamActivity's fields. unbind clears them and throws if they were already cleared. The
 * one-argument constructor searches the window's decor view, so it must follow setContentView, and
 * each lookup throws if its id is missing or has the wrong type.
 */
package com.briverix.family.business.home.buy;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class SearchTeamActivity_ViewBinding implements Unbinder {
  private SearchTeamActivity target;

  public SearchTeamActivity_ViewBinding(SearchTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchTeamActivity_ViewBinding(SearchTeamActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullRefreshRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchTeamActivity target = this.target;
    // target is nulled on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
  }
}
