/*
 * Connects the search activity to its layout. It looks up each bound view under the given root,
 * stores it in the matching activity field, and attaches click listeners that call onCancel and
 * onClearHistory. The two clickable views are kept here so unbind can detach their listeners.
 * unbind nulls every bound field and both kept views, and the target is cleared on the first call,
 * so a second call throws.
 */
package com.briverix.family.business.home.search;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MainSearchActivity_ViewBinding implements Unbinder {
    private MainSearchActivity target;

    private View tvCancelView;
    private View tvClearView;

    public MainSearchActivity_ViewBinding(MainSearchActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set when binding
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public MainSearchActivity_ViewBinding(final MainSearchActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the layout has no view with this id or if it has another
        // type.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.recycler_view_history, "field 'recyclerViewHistory'", RecyclerView.class);
        target.slidingtabLayout = Utils.findRequiredViewAsType(source, R.id.slidingtab_layout, "field 'slidingtabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.viewSwither = Utils.findRequiredViewAsType(source, R.id.view_swither, "field 'viewSwither'", ViewSwitcher.class);
        // One lookup serves both the tvCancel field and the onCancel click.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // Debounced listener, so repeated clicks in quick succession do not call onCancel several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        // tv_clear has no field; its view is kept only so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClearHistory'");
        tvClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearHistory();
            }
        });
    }

    @Override
    public void unbind() {
        MainSearchActivity target = this.target;
        // Clearing target first makes any later unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.tvEmpty = null;
        target.recyclerViewHistory = null;
        target.slidingtabLayout = null;
        target.mViewPager = null;
        target.viewSwither = null;
        target.tvCancel = null;

        // Removing the listeners stops the views from keeping a reference to the activity.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvClearView.setOnClickListener(null);
        tvClearView = null;
    }
}
