/*
 * Attaches the activity's recycler and search fields to the views found by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. unbind nulls
 * target on its first call, so a second call throws.
 */
package com.briverix.family.business.home.buy;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class SelectHospitalActivity_ViewBinding implements Unbinder {
  private SelectHospitalActivity target;

  public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
    this.target = target;

    // Throws an exception that names the field if the layout lacks this id or holds a view of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullRefreshRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectHospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.etSearch = null;
  }
}
