/*
 * Connects InviteListActivity's three @BindView fields to views found under a root view, and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root,
 * and each lookup is a required one.
 */
package com.briverix.family.business.health;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

public class InviteListActivity_ViewBinding implements Unbinder {
    private InviteListActivity target;

    public InviteListActivity_ViewBinding(InviteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteListActivity_ViewBinding(InviteListActivity target, View source) {
        this.target = target;

        target.materialRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'materialRefreshLayout'", MaterialRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        // empty is fetched as a plain View with no type cast, which matches its declared field
        // type.
        target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    }

    @Override
    public void unbind() {
        InviteListActivity target = this.target;
        // A second call to unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.materialRefreshLayout = null;
        target.list = null;
        target.empty = null;
    }
}
