/*
 * Binds the physical-store screen's sliding tab strip and view pager into fields of the given
 * activity, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, and each lookup throws if its id is missing or the view has another type.
 */
package com.briverix.family.business.store;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StorePhysicalActivity_ViewBinding implements Unbinder {
  private StorePhysicalActivity target;

  public StorePhysicalActivity_ViewBinding(StorePhysicalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorePhysicalActivity_ViewBinding(StorePhysicalActivity target, View view) {
    this.target = target;

    target.slidingtabLayout = Utils.findRequiredViewAsType(view, R.id.slidingtab_layout, "field 'slidingtabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StorePhysicalActivity target = this.target;
    // A second unbind call fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingtabLayout = null;
    target.mViewPager = null;
  }
}
