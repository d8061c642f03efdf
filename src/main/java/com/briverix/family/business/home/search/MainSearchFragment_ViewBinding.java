/*
 * Binds the fragment's pull-refresh list view from the inflated root and clears it on unbind;
 * nulling the target on the first unbind makes a second call throw.
 */
package com.briverix.family.business.home.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class MainSearchFragment_ViewBinding implements Unbinder {
    private MainSearchFragment target;

    public MainSearchFragment_ViewBinding(MainSearchFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or if it has another type.
        target.pullRefreshview = Utils.findRequiredViewAsType(source, R.id.pull_refreshview, "field 'pullRefreshview'", PullRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
        MainSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshview = null;
    }
}
