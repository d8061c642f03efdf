/*
 * Connects RoutineUrineTestDialog's annotated fields and click handler to its layout. The
 * constructor looks up the phone, code and code_btn views and assigns them to the dialog. It
 * attaches debouncing click listeners to code_btn, close and btn, and each forwards to
 * onViewClicked, which dispatches on the view id. unbind releases the dialog and every view
 * reference and listener. Because the target is cleared first, a second unbind throws instead of
 * running twice.
 */
package com.norravex.business.health.device.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class RoutineUrineTestDialog_ViewBinding implements Unbinder {
    private RoutineUrineTestDialog target;

    private View codeBtnView;
    private View closeView;
    private View btnView;

    public RoutineUrineTestDialog_ViewBinding(RoutineUrineTestDialog target) {
        // Searches the window's decor view, so it must run after setContentView; the dialog binds
        // in onCreate right after setting its layout.
        this(target, target.getWindow().getDecorView());
    }

    public RoutineUrineTestDialog_ViewBinding(final RoutineUrineTestDialog target, View view) {
        this.target = target;
        // A required lookup throws, naming the given field, if the layout lacks the id or the view
        // has another type.
        target.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(view, R.id.code, "field 'code'", EditText.class);
        codeBtnView = Utils.findRequiredView(view, R.id.code_btn, "field 'codeBtn' and method 'onViewClicked'");
        // code_btn is found once as a plain View for its listener, then cast to TextView for the
        // field.
        target.codeBtn = Utils.castView(codeBtnView, R.id.code_btn, "field 'codeBtn'", TextView.class);
        // The debouncing listener filters rapid repeated clicks before the dialog's handler is
        // called.
        codeBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        closeView = Utils.findRequiredView(view, R.id.close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        btnView = Utils.findRequiredView(view, R.id.btn, "method 'onViewClicked'");
        btnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoutineUrineTestDialog target = this.target;
        // Clearing the target before anything else is what makes a repeated unbind fail instead of
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.code = null;
        target.codeBtn = null;

        // Removing the listeners drops their captured references to the dialog.
        codeBtnView.setOnClickListener(null);
        codeBtnView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
