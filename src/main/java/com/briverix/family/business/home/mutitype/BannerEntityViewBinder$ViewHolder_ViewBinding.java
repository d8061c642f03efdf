/*
 * Connects a BannerEntityViewBinder.ViewHolder to its inflated item layout: the constructor looks
 * up the banner view by id and assigns it to the holder, and unbind() releases that reference.
 */
package com.briverix.family.business.home.mutitype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.banner.Banner;

public class BannerEntityViewBinder$ViewHolder_ViewBinding implements Unbinder {
	private BannerEntityViewBinder.ViewHolder target;

	@UiThread
	public BannerEntityViewBinder$ViewHolder_ViewBinding(BannerEntityViewBinder.ViewHolder target, View source) {
		this.target = target;

		target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BannerEntityViewBinder.ViewHolder target = this.target;
		// Clearing target before the fields are nulled makes a second unbind() fail here instead
		// of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.banner = null;
	}
}
