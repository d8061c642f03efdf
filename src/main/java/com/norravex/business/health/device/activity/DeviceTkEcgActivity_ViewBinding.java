/*
 * Binds the ECG measuring screen's views by id into the activity's fields, and sends clicks on the
 * refresh area and on the button to the activity's single onClick. The constructor does every
 * lookup and sets up both listeners. Unbind later nulls the fields and detaches both listeners,
 * and it may run only once per binding.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.WaveView;

public class DeviceTkEcgActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields are filled. Unbind sets it to null, and that is how a
     * repeated unbind is detected.
     */
    private DeviceTkEcgActivity target;

    /**
     * These are kept apart from the activity's fields because unbind nulls those fields first and
     * still needs these two views to remove their listeners.
     */
    private View refreshLayoutView;
    private View buttonView;

    public DeviceTkEcgActivity_ViewBinding(DeviceTkEcgActivity target) {
        // Searches the whole window from its decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceTkEcgActivity_ViewBinding(final DeviceTkEcgActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view is not of this type, so a layout
        // that lacks any bound id fails here rather than later.
        target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ImageView.class);
        target.refreshHint = Utils.findRequiredViewAsType(source, R.id.refresh_hint, "field 'refreshHint'", TextView.class);
        // Looked up and cast in two separate steps because the same view is both stored in a field
        // and given a click listener.
        View view = Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout' and method 'onClick'");
        target.refreshLayout = Utils.castView(view, R.id.refresh_layout, "field 'refreshLayout'", FrameLayout.class);
        refreshLayoutView = view;
        // The debouncing listener ignores taps that come too close together, so a quick double tap
        // calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
        target.button = Utils.castView(view, R.id.button, "field 'button'", ImageView.class);
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.heart = Utils.findRequiredViewAsType(source, R.id.heart_rate, "field 'heart'", TextView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.electrocardiogram, "field 'waveView'", WaveView.class);
    }

    @Override
    public void unbind() {
        DeviceTkEcgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sound = null;
        target.refreshHint = null;
        target.refreshLayout = null;
        target.button = null;
        target.state = null;
        target.time = null;
        target.heart = null;
        target.waveView = null;

        // Clearing the listeners stops these views from calling into the released activity.
        refreshLayoutView.setOnClickListener(null);
        refreshLayoutView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
