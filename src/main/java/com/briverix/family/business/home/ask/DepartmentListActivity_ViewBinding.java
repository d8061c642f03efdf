/*
 * Connects DepartmentListActivity to its layout: finds the refresh layout and the grid by id,
 * stores them in the activity's fields, and forwards grid item clicks to onItemClick with the
 * position only. unbind undoes all of this, and only once.
 */
package com.briverix.family.business.home.ask;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

public class DepartmentListActivity_ViewBinding implements Unbinder {
  private DepartmentListActivity target;

  /**
   * Keeps the grid so that unbind can still remove the item click listener after the activity's
   * field has been cleared.
   */
  private View view2131231026;

  public DepartmentListActivity_ViewBinding(DepartmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentListActivity_ViewBinding(final DepartmentListActivity target, View source) {
    this.target = target;

    target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.grid_view, "field 'gridView' and method 'onItemClick'");
    target.gridView = Utils.castView(view, R.id.grid_view, "field 'gridView'", GridView.class);
    view2131231026 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    DepartmentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.materialRefreshLayout = null;
    target.gridView = null;

    ((AdapterView<?>) view2131231026).setOnItemClickListener(null);
    view2131231026 = null;
  }
}
