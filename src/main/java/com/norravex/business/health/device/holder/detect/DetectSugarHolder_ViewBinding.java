/*
 * Finds the sugar TextView and the sugarLayout LinearLayout in the source view by id and assigns
 * them to the holder's fields. unbind clears both fields.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectSugarHolder_ViewBinding implements Unbinder {
    private DetectSugarHolder target;

    public DetectSugarHolder_ViewBinding(DetectSugarHolder target, View source) {
        this.target = target;

        // Fails if the id is missing or the view has a different type. The quoted field name is
        // used in that error.
        target.sugar = Utils.findRequiredViewAsType(source, R.id.sugar, "field 'sugar'", TextView.class);
        target.sugarLayout = Utils.findRequiredViewAsType(source, R.id.sugar_layout, "field 'sugarLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DetectSugarHolder target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sugar = null;
        target.sugarLayout = null;
    }
}
