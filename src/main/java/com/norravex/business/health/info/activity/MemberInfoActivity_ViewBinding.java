/*
 * Binds the activity's layout views to its fields, routes clicks on five of them to onViewClicked,
 * and undoes both in unbind. The constructor finds each required view in source and casts it to
 * the field's type. For each clickable view it also keeps the view in a field and installs a
 * debouncing listener. unbind clears the target's fields and detaches those listeners. It works
 * once only: the target reference is nulled first, so a second call throws.
 */
package com.norravex.business.health.info.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class MemberInfoActivity_ViewBinding implements Unbinder {
	private MemberInfoActivity target;

	/**
	 * Each of these fields holds one clickable view so unbind can still detach its listener after
	 * the target's fields are cleared.
	 */
	private View view2131493180;

	private View view2131493799;

	private View view2131493752;

	private View view2131493075;

	private View view2131493083;

	/**
	 * Uses the window's decor view as the root, so the activity must call setContentView before
	 * binding, as onCreate does.
	 */
	public MemberInfoActivity_ViewBinding(MemberInfoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public MemberInfoActivity_ViewBinding(final MemberInfoActivity target, View source) {
		this.target = target;

		View view;
		// A missing view fails with this description naming the field and click method.
		view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
		target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
		view2131493180 = view;
		// The debouncing listener ignores a click that comes too soon after another, so one tap
		// cannot open a picker twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// Views without click handling are found and cast in one step, and no extra reference is
		// kept.
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
		target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
		target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
		view2131493799 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
		target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
		view2131493752 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.et_height, "field 'etHeight' and method 'onViewClicked'");
		target.etHeight = Utils.castView(view, R.id.et_height, "field 'etHeight'", TextView.class);
		view2131493075 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onViewClicked'");
		target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", TextView.class);
		view2131493083 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
	}

	@Override
	public void unbind() {
		MemberInfoActivity target = this.target;
		// Guards against a second unbind after the target was already released.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivHead = null;
		target.etName = null;
		target.etIdCard = null;
		target.tvSex = null;
		target.tvArea = null;
		target.etHeight = null;
		target.etWeight = null;
		target.etMobile = null;

		// Detaches each click listener and drops the view reference so the views no longer point
		// back into the activity.
		view2131493180.setOnClickListener(null);
		view2131493180 = null;
		view2131493799.setOnClickListener(null);
		view2131493799 = null;
		view2131493752.setOnClickListener(null);
		view2131493752 = null;
		view2131493075.setOnClickListener(null);
		view2131493075 = null;
		view2131493083.setOnClickListener(null);
		view2131493083 = null;
	}
}
