/*
 * Connects DeviceUaResultsActivity's annotated fields to views looked up by id and routes clicks
 * on the save and re views to its onClick. Each lookup fails at once if the id is absent or the
 * view has the wrong type. unbind undoes all of this and may run only once per binding.
 */
package com.norravex.business.health.device.activity.ua;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.ResultsDegreeView2;

public class DeviceUaResultsActivity_ViewBinding implements Unbinder {
    private DeviceUaResultsActivity target;

    private View saveView;
    private View reView;

    public DeviceUaResultsActivity_ViewBinding(DeviceUaResultsActivity target) {
        // Uses the window's decor view as the root, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceUaResultsActivity_ViewBinding(final DeviceUaResultsActivity target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
        target.degree = Utils.findRequiredViewAsType(source, R.id.degree, "field 'degree'", ResultsDegreeView2.class);
        target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
        saveView = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        // The debouncing listener drops a click that follows another too quickly, so one fast
        // double tap cannot run saveData twice.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        reView = Utils.findRequiredView(source, R.id.re, "method 'onClick'");
        reView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceUaResultsActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.content = null;
        target.degree = null;
        target.result = null;

        // Listeners are detached before the references are dropped, so the views no longer reach
        // the activity through them.
        saveView.setOnClickListener(null);
        saveView = null;
        reView.setOnClickListener(null);
        reView = null;
    }
}
