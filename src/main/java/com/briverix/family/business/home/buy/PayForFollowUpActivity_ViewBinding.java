/*
 * Binds PayForFollowUpActivity's view fields and click handlers to its layout, and clears them
 * again. The constructor looks up each view by id, casts it to the field's type and assigns it;
 * five views also get a debounced click listener that forwards to onViewClicked. Those five views
 * are kept here so unbind can null the activity's fields and detach every listener, and a second
 * unbind throws.
 */
package com.briverix.family.business.home.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.NestRadioGroup;

public class PayForFollowUpActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind; null afterwards marks the binding as cleared.
     */
    private PayForFollowUpActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; the scan view has no
     * field on the activity, so it is held only here.
     */
    private View onlineLayoutClickView;
    private View offlineLayoutClickView;
    private View tvPayClickView;
    private View ivAddPicClickView;
    private View tvScanInviteCodeClickView;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public PayForFollowUpActivity_ViewBinding(PayForFollowUpActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PayForFollowUpActivity_ViewBinding(PayForFollowUpActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the quoted field if the id is absent
        // or the view has another type.
        target.tvFollowName = Utils.findRequiredViewAsType(source, R.id.tv_follow_name, "field 'tvFollowName'", TextView.class);
        target.tvFollowMoney = Utils.findRequiredViewAsType(source, R.id.tv_follow_money, "field 'tvFollowMoney'", TextView.class);
        target.tvAskUserName = Utils.findRequiredViewAsType(source, R.id.tv_ask_user_name, "field 'tvAskUserName'", TextView.class);
        target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", RadioButton.class);
        // Clickable views are looked up once, then cast for the field and given a listener; the
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.online_layout, "field 'onlineLayout' and method 'onViewClicked'");
        target.onlineLayout = Utils.castView(view, R.id.online_layout, "field 'onlineLayout'", LinearLayout.class);
        onlineLayoutClickView = view;
        // ButterKnife's debouncing listener drops further clicks until the current one has been
        // handled, so rapid repeat taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.offline = Utils.findRequiredViewAsType(source, R.id.offline, "field 'offline'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.offline_layout, "field 'offlineLayout' and method 'onViewClicked'");
        target.offlineLayout = Utils.castView(view, R.id.offline_layout, "field 'offlineLayout'", LinearLayout.class);
        offlineLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", NestRadioGroup.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        tvPayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", LinearLayout.class);
        target.upload = Utils.findRequiredViewAsType(source, R.id.upload, "field 'upload'", LinearLayout.class);
        target.payTypeRadio = Utils.findRequiredViewAsType(source, R.id.pay_type_radio, "field 'payTypeRadio'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_add_pic, "field 'ivAddPic' and method 'onViewClicked'");
        target.ivAddPic = Utils.castView(view, R.id.iv_add_pic, "field 'ivAddPic'", ImageView.class);
        ivAddPicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scan button only gets a listener, with no field assignment.
        view = Utils.findRequiredView(source, R.id.tv_scan_invitecode, "method 'onViewClicked'");
        tvScanInviteCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PayForFollowUpActivity target = this.target;
        // Throws on a second call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFollowName = null;
        target.tvFollowMoney = null;
        target.tvAskUserName = null;
        target.online = null;
        target.onlineLayout = null;
        target.offline = null;
        target.offlineLayout = null;
        target.radio = null;
        target.tvPayMoney = null;
        target.tvPay = null;
        target.payType = null;
        target.upload = null;
        target.payTypeRadio = null;
        target.ivAddPic = null;

        // Removing the listeners breaks the link from each view back to the activity through its
        // anonymous listener.
        onlineLayoutClickView.setOnClickListener(null);
        onlineLayoutClickView = null;
        offlineLayoutClickView.setOnClickListener(null);
        offlineLayoutClickView = null;
        tvPayClickView.setOnClickListener(null);
        tvPayClickView = null;
        ivAddPicClickView.setOnClickListener(null);
        ivAddPicClickView = null;
        tvScanInviteCodeClickView.setOnClickListener(null);
        tvScanInviteCodeClickView = null;
    }
}
