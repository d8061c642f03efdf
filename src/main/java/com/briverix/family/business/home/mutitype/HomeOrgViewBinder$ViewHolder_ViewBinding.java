/*
 * Binds a HomeOrgViewBinder.ViewHolder to its layout: it assigns the hospital row container to
 * llOrgContainer and routes clicks on the "more" view, through a debouncing listener, to
 * onViewClicked. unbind() clears both and may be called only once.
 */
package com.briverix.family.business.home.mutitype;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class HomeOrgViewBinder$ViewHolder_ViewBinding implements Unbinder {
	private HomeOrgViewBinder.ViewHolder target;

	private View flOrgMore;

	public HomeOrgViewBinder$ViewHolder_ViewBinding(final HomeOrgViewBinder.ViewHolder target, View source) {
		this.target = target;

		View view;
		// Throws if the view with this id is missing or is not a LinearLayout.
		target.llOrgContainer = Utils.findRequiredViewAsType(source, R.id.ll_org_container, "field 'llOrgContainer'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.fl_org_more, "method 'onViewClicked'");
		flOrgMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		HomeOrgViewBinder.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llOrgContainer = null;

		// Removing the listener drops its captured reference to the holder.
		flOrgMore.setOnClickListener(null);
		flOrgMore = null;
	}
}
