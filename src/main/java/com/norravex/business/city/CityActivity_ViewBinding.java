/*
 * Binds CityActivity's province and city ListViews, looked up by id in the given root view, and
 * forwards province item clicks to the activity's onItemClick with the row position. Unbinding
 * clears both fields and the click listener, and can be done only once.
 */
package com.norravex.business.city;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  private View provinceView;

  public CityActivity_ViewBinding(CityActivity target) {
    // Without an explicit root, the views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.province, "field 'province' and method 'onItemClick'");
    target.province = Utils.castView(view, R.id.province, "field 'province'", ListView.class);
    // The province view is kept so unbind can remove its listener after the field is nulled.
    provinceView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", ListView.class);
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province = null;
    target.city = null;

    ((AdapterView<?>) provinceView).setOnItemClickListener(null);
    provinceView = null;
  }
}
