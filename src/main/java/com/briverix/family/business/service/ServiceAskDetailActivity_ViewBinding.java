/*
 * Connects the activity's annotated view fields and click methods to the views under a root view.
 * The constructor looks up each required view by id, casts it and stores it in the activity's
 * field. For tappable views it also installs a DebouncingOnClickListener that forwards to
 * onMemberInfo or onViewClicked, and it keeps each such view in a field of its own. unbind
 * reverses this by nulling the activity's fields and detaching the listeners, and it accepts only
 * one call.
 */
package com.briverix.family.business.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.CircleImageView;

public class ServiceAskDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null in unbind, which is how a second unbind call is
     * detected.
     */
    private ServiceAskDetailActivity target;

    /**
     * These six fields keep the views that received click listeners so unbind can remove them.
     */
    private View view2131231890;
    private View view2131231843;
    private View view2131231781;
    private View view2131231637;
    private View view2131231741;
    private View view2131231784;

    /**
     * The decor view covers the whole window content, so lookups work only after setContentView.
     * In onCreate, ButterKnife.bind(this) runs after it.
     */
    public ServiceAskDetailActivity_ViewBinding(ServiceAskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A lookup fails with an exception if the id is missing from source or the view has another
     * type. The quoted description names the field or method in that error.
     */
    public ServiceAskDetailActivity_ViewBinding(final ServiceAskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
        target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
        target.ivHeadOne = Utils.findRequiredViewAsType(source, R.id.iv_head_one, "field 'ivHeadOne'", CircleImageView.class);
        target.ivExpertOne = Utils.findRequiredViewAsType(source, R.id.iv_expert_one, "field 'ivExpertOne'", ImageView.class);
        target.flLeftOne = Utils.findRequiredViewAsType(source, R.id.fl_left_one, "field 'flLeftOne'", FrameLayout.class);
        target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
        target.tvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tvTitleOne'", TextView.class);
        target.tvHospitalNameSeciont = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name_seciont, "field 'tvHospitalNameSeciont'", TextView.class);
        // A view that is both a field and a click target is found once. It is then cast for the
        // field and also receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onMemberInfo'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        view2131231890 = view;
        // The debouncing listener drops clicks that arrive while a previous debounced click is
        // still pending. A fast double tap therefore does not run onMemberInfo twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemberInfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_prescription, "field 'tvPrescription' and method 'onMemberInfo'");
        target.tvPrescription = Utils.castView(view, R.id.tv_prescription, "field 'tvPrescription'", TextView.class);
        view2131231843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemberInfo(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_follow_check_paper, "field 'tvFollowCheckPaper' and method 'onMemberInfo'");
        target.tvFollowCheckPaper = Utils.castView(view, R.id.tv_follow_check_paper, "field 'tvFollowCheckPaper'", TextView.class);
        view2131231781 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemberInfo(p0);
            }
        });
        target.tvAskman = Utils.findRequiredViewAsType(source, R.id.tv_askman, "field 'tvAskman'", TextView.class);
        // This label forwards to onMemberInfo, which has no case for its id, so its taps have no
        // effect.
        view = Utils.findRequiredView(source, R.id.service_ask_detail_click_to_collapse, "field 'mServiceAskDetailClickToCollapse' and method 'onMemberInfo'");
        target.mServiceAskDetailClickToCollapse = Utils.castView(view, R.id.service_ask_detail_click_to_collapse, "field 'mServiceAskDetailClickToCollapse'", TextView.class);
        view2131231637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMemberInfo(p0);
            }
        });
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mServiceAskDetailPack = Utils.findRequiredViewAsType(source, R.id.service_ask_detail_pack, "field 'mServiceAskDetailPack'", LinearLayout.class);
        // These two views get listeners but are not stored in any activity field.
        view = Utils.findRequiredView(source, R.id.tv_follow_paper, "method 'onViewClicked'");
        view2131231784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ask_record, "method 'onViewClicked'");
        view2131231741 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceAskDetailActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvServiceType = null;
        target.tvAllTime = null;
        target.tvTime = null;
        target.tvMoney = null;
        target.tvLastTime = null;
        target.ivHeadOne = null;
        target.ivExpertOne = null;
        target.flLeftOne = null;
        target.tvNameOne = null;
        target.tvTitleOne = null;
        target.tvHospitalNameSeciont = null;
        target.tvType = null;
        target.tvPrescription = null;
        target.tvFollowCheckPaper = null;
        target.tvAskman = null;
        target.mServiceAskDetailClickToCollapse = null;
        target.mIvArrow = null;
        target.mServiceAskDetailPack = null;

        // Each listener captures the activity. Detaching them stops these views from keeping it
        // reachable after unbinding.
        view2131231890.setOnClickListener(null);
        view2131231890 = null;
        view2131231843.setOnClickListener(null);
        view2131231843 = null;
        view2131231781.setOnClickListener(null);
        view2131231781 = null;
        view2131231637.setOnClickListener(null);
        view2131231637 = null;
        view2131231784.setOnClickListener(null);
        view2131231784 = null;
        view2131231741.setOnClickListener(null);
        view2131231741 = null;
    }
}
