/*
 * Wires the five shortcut views of a HomeFunctionViewBinder.ViewHolder to its single onViewClicked
 * handler. The constructor finds each view by id, keeps it in a field, and installs a debouncing
 * click listener that forwards the clicked view. unbind() later removes every listener and drops
 * the references so the holder and views can be released.
 */
package com.briverix.family.business.home.mutitype;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class HomeFunctionViewBinder$ViewHolder_ViewBinding implements Unbinder {
	private HomeFunctionViewBinder.ViewHolder target;

	private View llCasemBuy;

	private View llHomeBuy;

	private View llAskMed;

	private View llFreeAsk;

	private View llUseful;

	public HomeFunctionViewBinder$ViewHolder_ViewBinding(final HomeFunctionViewBinder.ViewHolder target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the layout lacks this id, so all five ids must exist in the
		// inflated row.
		view = Utils.findRequiredView(source, R.id.ll_casem_buy, "method 'onViewClicked'");
		llCasemBuy = view;
		// DebouncingOnClickListener ignores rapid repeat taps, and passing p0 on lets the shared
		// handler tell the five views apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_home_buy, "method 'onViewClicked'");
		llHomeBuy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_ask_med, "method 'onViewClicked'");
		llAskMed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_free_ask, "method 'onViewClicked'");
		llFreeAsk = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_useful, "method 'onViewClicked'");
		llUseful = view;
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
		HomeFunctionViewBinder.ViewHolder target = this.target;
		// A second unbind() throws because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Detaching each listener matters because the anonymous listeners capture target.
		llCasemBuy.setOnClickListener(null);
		llCasemBuy = null;
		llHomeBuy.setOnClickListener(null);
		llHomeBuy = null;
		llAskMed.setOnClickListener(null);
		llAskMed = null;
		llFreeAsk.setOnClickListener(null);
		llFreeAsk = null;
		llUseful.setOnClickListener(null);
		llUseful = null;
	}
}
