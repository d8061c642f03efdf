/*
 * Butter Knife view binder for DeviceHdlActivity. The constructor looks up each required view by
 * id, assigns it to the activity's fields and routes clicks on the button and the refresh layout
 * to onClick through debouncing listeners. unbind reverses this once, clearing the fields and
 * detaching both listeners.
 */
package com.norravex.business.health.device.activity.hdl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceHdlActivity_ViewBinding implements Unbinder {
    private DeviceHdlActivity target;

    private View refreshLayoutView;
    private View buttonView;

    public DeviceHdlActivity_ViewBinding(DeviceHdlActivity target) {
        // Without an explicit root, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceHdlActivity_ViewBinding(final DeviceHdlActivity target, View source) {
        this.target = target;

        target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
        target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
        View view;
        // The button is both a field and a click target, so it is looked up once and kept in
        // buttonView for unbind.
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.supplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field 'supplement'", TextView.class);
        target.sugar = Utils.findRequiredViewAsType(source, R.id.sugar, "field 'sugar'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        // The refresh layout has no field; it is kept only so its listener can be detached later.
        view = Utils.findRequiredView(source, R.id.refresh_layout, "method 'onClick'");
        refreshLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceHdlActivity target = this.target;
        // A second unbind call throws because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sound = null;
        target.refreshHint = null;
        target.button = null;
        target.state = null;
        target.supplement = null;
        target.sugar = null;
        target.time = null;
        target.hint = null;

        buttonView.setOnClickListener(null);
        buttonView = null;

        refreshLayoutView.setOnClickListener(null);
        refreshLayoutView = null;
    }
}
