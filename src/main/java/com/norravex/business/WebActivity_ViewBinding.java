/*
 * Binds WebActivity's webView field to the view with id webView, throwing if it is missing or of
 * another type, and clears the field on unbind. The one-argument constructor looks inside the
 * activity window's decor view.
 */
package com.norravex.business;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
    }
}
