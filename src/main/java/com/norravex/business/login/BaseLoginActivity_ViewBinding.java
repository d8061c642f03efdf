/*
 * Connects BaseLoginActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's field, and attaches a debouncing click listener that forwards to
 * onViewClicked for five clickable ids. unbind undoes this by nulling the fields and detaching the
 * listeners, and it may run only once per instance.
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

public class BaseLoginActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value marks the bindings as
     * already released.
     */
    private BaseLoginActivity target;

    /**
     * Each keeps a view that got a listener so that unbind can remove it. In order they hold
     * tv_get_sms_code, bt_login and tv_change_login_type, then iv_login_by_wechat and iv_close,
     * which have no activity field of their own.
     */
    private View view2131493771;
    private View view2131492960;
    private View view2131493758;
    private View view2131493183;
    private View view2131493175;

    public BaseLoginActivity_ViewBinding(BaseLoginActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public BaseLoginActivity_ViewBinding(final BaseLoginActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // For views that are both a field and a click target, the raw view is kept first and then
        // cast into the field.
        view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClicked'");
        target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
        view2131493771 = view;
        // The debouncing listener suppresses a second click in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
        view2131492960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_login_type, "field 'tvChangeLoginType' and method 'onViewClicked'");
        target.tvChangeLoginType = Utils.castView(view, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
        view2131493758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvSwitchCircuit = Utils.findRequiredViewAsType(source, R.id.switch_circuit, "field 'tvSwitchCircuit'", TextView.class);
        // The close and WeChat views need only listeners, so their description mentions just the
        // method.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view2131493175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_by_wechat, "method 'onViewClicked'");
        view2131493183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BaseLoginActivity target = this.target;
        // A second call fails here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets so that any later call is caught by the check above.
        this.target = null;

        target.tvLoginType = null;
        target.etMobile = null;
        target.etPassword = null;
        target.tvGetSmsCode = null;
        target.tvAgree = null;
        target.btLogin = null;
        target.tvChangeLoginType = null;
        target.tvSwitchCircuit = null;

        // Removing the listeners stops late clicks from calling onViewClicked on an activity whose
        // fields are now null.
        view2131493771.setOnClickListener(null);
        view2131493771 = null;
        view2131492960.setOnClickListener(null);
        view2131492960 = null;
        view2131493758.setOnClickListener(null);
        view2131493758 = null;
        view2131493183.setOnClickListener(null);
        view2131493183 = null;
        view2131493175.setOnClickListener(null);
        view2131493175 = null;
    }
}
