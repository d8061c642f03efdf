/*
 * Binds AddAddressActivity's views and click handlers by id and clears them again in unbind. The
 * constructor looks up the four input views into the activity's fields and sends clicks on the
 * area row and the save button to onViewClicked through debouncing listeners. It keeps the two
 * clicked views so unbind can detach their listeners.
 */
package com.briverix.family.business.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
	private AddAddressActivity target;

	private View view2131230986;
	private View view2131231849;

	public AddAddressActivity_ViewBinding(AddAddressActivity target) {
		// This form binds against the window's decor view, so the content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
		this.target = target;

		View view;
		// A required lookup throws when the id is missing from the layout, and the message names
		// the field or method that needed it.
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
		target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
		view = Utils.findRequiredView(source, R.id.fl_address, "method 'onViewClicked'");
		view2131230986 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
		view2131231849 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		AddAddressActivity target = this.target;
		// target is set to null on the first unbind, so a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.etName = null;
		target.etMobile = null;
		target.tvAddress = null;
		target.etAddress = null;

		// Removing the listeners means these views no longer reach the activity through the
		// anonymous listeners.
		view2131230986.setOnClickListener(null);
		view2131230986 = null;
		view2131231849.setOnClickListener(null);
		view2131231849 = null;
	}
}
