/*
 * Connects HealthSelfTestDialog's views to its field and handlers. The grid is looked up, cast and
 * assigned to gridView, and its item clicks pass the position to onItemClick. Clicks on the cancel
 * view go through a debouncing listener to onClick. unbind undoes all of this, and it can run only
 * once.
 */
package com.norravex.business.health.info.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class HealthSelfTestDialog_ViewBinding implements Unbinder {
    private HealthSelfTestDialog target;

    private View gridViewView;
    private View cancelView;

    public HealthSelfTestDialog_ViewBinding(HealthSelfTestDialog target) {
        // Uses the dialog window's decor view as the root for the view lookups, so the dialog's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HealthSelfTestDialog_ViewBinding(final HealthSelfTestDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.gridView, "field 'gridView' and method 'onItemClick'");
        target.gridView = Utils.castView(view, R.id.gridView, "field 'gridView'", GridView.class);
        gridViewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        cancelView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap cancels the dialog
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HealthSelfTestDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field and both listeners are cleared so the views no longer point back to the dialog
        // after unbinding.
        target.gridView = null;

        ((AdapterView<?>) gridViewView).setOnItemClickListener(null);
        gridViewView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
