/*
 * Finds the ua TextView and the ua_layout LinearLayout in the source view by id and assigns them
 * to the holder. unbind clears both fields.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectUaHolder_ViewBinding implements Unbinder {
    private DetectUaHolder target;

    public DetectUaHolder_ViewBinding(DetectUaHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not the requested type. The quoted field name
        // is used in that error.
        target.ua = Utils.findRequiredViewAsType(source, R.id.ua, "field 'ua'", TextView.class);
        target.ua_layout = Utils.findRequiredViewAsType(source, R.id.ua_layout, "field 'ua_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetectUaHolder target = this.target;
        // A repeated unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ua = null;
        target.ua_layout = null;
    }
}
