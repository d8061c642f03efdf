/*
 * Connects DeviceUaActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's matching field. It also gives the button and the refresh layout
 * click listeners that forward to onClick through a debouncing wrapper. unbind reverses this by
 * nulling every field and removing both listeners, and it may run only once.
 */
package com.norravex.business.health.device.activity.ua;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class DeviceUaActivity_ViewBinding implements Unbinder {
    private DeviceUaActivity target;

    private View buttonView;
    private View refreshLayoutView;

    public DeviceUaActivity_ViewBinding(DeviceUaActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceUaActivity_ViewBinding(final DeviceUaActivity target, View source) {
        this.target = target;

        target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
        target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
        View view;
        // The button is both a bound field and a click target, so its view is kept for unbind.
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
        // The refresh layout has no field; it is looked up only to attach the click listener.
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
        DeviceUaActivity target = this.target;
        // A second call throws, because target is cleared on the first.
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

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        buttonView.setOnClickListener(null);
        buttonView = null;
        refreshLayoutView.setOnClickListener(null);
        refreshLayoutView = null;
    }
}
