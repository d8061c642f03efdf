/*
 * Binds the activity's pull-refresh list view to its recyclerView field, and sends taps on the
 * search bar to onViewClicked. unbind reverses both steps and throws if it is called a second
 * time.
 */
package com.briverix.family.business.home.buy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.kits.widget.pullrefresh.PullRefreshRecyclerView;

public class SelectTeamActivity_ViewBinding implements Unbinder {
    private SelectTeamActivity target;

    private View view2131231001;

    public SelectTeamActivity_ViewBinding(SelectTeamActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectTeamActivity_ViewBinding(final SelectTeamActivity target, View source) {
        this.target = target;

        View view;
        // Throws at binding if the layout lacks this id or the view is not a
        // PullRefreshRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullRefreshRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_search, "method 'onViewClicked'");
        view2131231001 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked takes no argument, so the tapped view is dropped and this is its
                // only trigger.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SelectTeamActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Detaching the listener drops the captured activity reference.
        view2131231001.setOnClickListener(null);
        view2131231001 = null;
    }
}
