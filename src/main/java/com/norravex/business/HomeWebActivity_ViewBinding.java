/*
 * Binds HomeWebActivity's progressbar and webView fields to their views by id, and clears both
 * fields on unbind.
 */
package com.norravex.business;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjhrq1991.library.BridgeWebView;
import com.norravex.R;

public class HomeWebActivity_ViewBinding implements Unbinder {
    private HomeWebActivity target;

    public HomeWebActivity_ViewBinding(HomeWebActivity target) {
        // Uses the activity window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public HomeWebActivity_ViewBinding(HomeWebActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or of another type, so a layout
        // without either id fails at bind time.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        HomeWebActivity target = this.target;
        // A second unbind throws, because the first nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressbar = null;
        target.webView = null;
    }
}
