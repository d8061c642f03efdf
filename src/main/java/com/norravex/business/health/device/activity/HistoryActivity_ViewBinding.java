/*
 * Binds the history screen's date view, refresh layout, list, empty text and five chart stubs by
 * id into the activity. Unbind nulls all nine fields and may run only once.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.HistoryDateView;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks this binding as cleared.
     */
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", HistoryDateView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MaterialRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        // All five stubs must exist in the layout even though onCreate inflates at most one of
        // them; a missing id throws here.
        target.charLayout1 = Utils.findRequiredViewAsType(source, R.id.char_layout1, "field 'charLayout1'", ViewStub.class);
        target.breatheLayout = Utils.findRequiredViewAsType(source, R.id.breathe_char_layout, "field 'breatheLayout'", ViewStub.class);
        target.chLayout = Utils.findRequiredViewAsType(source, R.id.ch_char_layout, "field 'chLayout'", ViewStub.class);
        target.braceletLayout = Utils.findRequiredViewAsType(source, R.id.bracelet_char_layout, "field 'braceletLayout'", ViewStub.class);
        target.tkEcgCharLayout = Utils.findRequiredViewAsType(source, R.id.tk_ecg_char_layout, "field 'tkEcgCharLayout'", ViewStub.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.history = null;
        target.content = null;
        target.listView = null;
        target.empty = null;
        target.charLayout1 = null;
        target.breatheLayout = null;
        target.chLayout = null;
        target.braceletLayout = null;
        target.tkEcgCharLayout = null;
    }
}
