/*
 * Connects the password screen's layout to SettingPwdActivity. The constructor looks up each view
 * by id and stores it in the activity's fields. It also attaches debounced click listeners to the
 * confirm button, the skip link and the close icon, and all three call onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.norravex.business.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
    private SettingPwdActivity target;

    /**
     * Views that received click listeners are kept here so unbind can detach them. The close icon
     * has no field in the activity and is held only here.
     */
    private View view2131492959;
    private View view2131493802;
    private View view2131493175;

    public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
        // Uses the window's decor view as the search root, so ids are found anywhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SettingPwdActivity_ViewBinding(final SettingPwdActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type throws an exception that names the quoted
        // field, so no field is left null.
        target.etOne = Utils.findRequiredViewAsType(source, R.id.et_one, "field 'etOne'", EditText.class);
        target.etTwo = Utils.findRequiredViewAsType(source, R.id.et_two, "field 'etTwo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        view2131492959 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        view2131493802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131493175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingPwdActivity target = this.target;
        // A second call throws, because the first call clears target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOne = null;
        target.etTwo = null;
        target.btConfirm = null;
        target.tvSkip = null;
        target.tvTips = null;

        // Removing the listeners stops a later click from calling onViewClicked on an activity
        // whose fields are already null.
        view2131492959.setOnClickListener(null);
        view2131492959 = null;
        view2131493802.setOnClickListener(null);
        view2131493802 = null;
        view2131493175.setOnClickListener(null);
        view2131493175 = null;
    }
}
