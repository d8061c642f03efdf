/*
 * Binds a HotServicePackageViewBinder.ViewHolder to its layout: it assigns the auto-scrolling list
 * to recyclerViewHot and forwards debounced clicks on the "more" view to onViewClicked(), which
 * takes no argument. unbind() clears the field and the listener, and throws if called twice.
 */
package com.briverix.family.business.home.mutitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.recycler.AutoScrollLayout;

public class HotServicePackageViewBinder$ViewHolder_ViewBinding implements Unbinder {
	private HotServicePackageViewBinder.ViewHolder target;

	private View flMore;

	@UiThread
	public HotServicePackageViewBinder$ViewHolder_ViewBinding(final HotServicePackageViewBinder.ViewHolder target, View source) {
		this.target = target;

		View view;
		// Must be set before the holder's constructor continues, since it calls setAdapter on
		// recyclerViewHot right after ButterKnife.bind returns.
		target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_hot, "field 'recyclerViewHot'", AutoScrollLayout.class);
		view = Utils.findRequiredView(source, R.id.fl_more, "method 'onViewClicked'");
		flMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HotServicePackageViewBinder.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerViewHot = null;

		// Detaching the listener drops its reference to the holder.
		flMore.setOnClickListener(null);
		flMore = null;
	}
}
