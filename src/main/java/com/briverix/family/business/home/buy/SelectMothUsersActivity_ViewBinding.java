/*
 * Fills the activity's view fields from its layout, and routes taps on four views to the
 * activity's onViewClicked. The constructor looks up each view by resource id under the root view
 * and casts it to the field's type. It keeps the four clickable views so that unbind can remove
 * their listeners. unbind then clears every field, and it may run only once for each binding. Each
 * lookup is required, so a layout that lacks one of these ids fails in the constructor and not
 * later, when a field is used.
 */
package com.briverix.family.business.home.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.CircleImageView;

/**
 * The activity's fields stay filled from construction until unbind, and they are null after it.
 */
public class SelectMothUsersActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SelectMothUsersActivity target;

    /**
     * References kept only so that unbind can detach the click listeners it set.
     */
    private View view2131231785;
    private View view2131231002;
    private View view2131230988;
    private View view2131231873;

    public SelectMothUsersActivity_ViewBinding(SelectMothUsersActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // window. The content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectMothUsersActivity_ViewBinding(final SelectMothUsersActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.tvFollowName = Utils.findRequiredViewAsType(source, R.id.tv_follow_name, "field 'tvFollowName'", TextView.class);
        target.tvHosSectionDisease = Utils.findRequiredViewAsType(source, R.id.tv_hos_section_disease, "field 'tvHosSectionDisease'", TextView.class);
        target.tvStudioName = Utils.findRequiredViewAsType(source, R.id.tv_studio_name, "field 'tvStudioName'", TextView.class);
        target.ivHeadOne = Utils.findRequiredViewAsType(source, R.id.iv_head_one, "field 'ivHeadOne'", CircleImageView.class);
        target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'tvNameOne'", TextView.class);
        target.tvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'tvTitleOne'", TextView.class);
        target.tvHospitalNameOne = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name_one, "field 'tvHospitalNameOne'", TextView.class);
        target.tvSectionNameOne = Utils.findRequiredViewAsType(source, R.id.tv_section_name_one, "field 'tvSectionNameOne'", TextView.class);
        target.ivHeadTwo = Utils.findRequiredViewAsType(source, R.id.iv_head_two, "field 'ivHeadTwo'", CircleImageView.class);
        target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'tvNameTwo'", TextView.class);
        target.tvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'tvTitleTwo'", TextView.class);
        target.tvHospitalNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name_two, "field 'tvHospitalNameTwo'", TextView.class);
        target.tvSectionNameTow = Utils.findRequiredViewAsType(source, R.id.tv_section_name_tow, "field 'tvSectionNameTow'", TextView.class);
        target.ivHeadThree = Utils.findRequiredViewAsType(source, R.id.iv_head_three, "field 'ivHeadThree'", CircleImageView.class);
        target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'tvNameThree'", TextView.class);
        target.tvTitleThree = Utils.findRequiredViewAsType(source, R.id.tv_title_three, "field 'tvTitleThree'", TextView.class);
        target.tvHospitalNameThree = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name_three, "field 'tvHospitalNameThree'", TextView.class);
        target.tvSectionNameThree = Utils.findRequiredViewAsType(source, R.id.tv_section_name_three, "field 'tvSectionNameThree'", TextView.class);
        target.tvAskmanInfo = Utils.findRequiredViewAsType(source, R.id.tv_askman_info, "field 'tvAskmanInfo'", TextView.class);
        target.recyclerViewMonth = Utils.findRequiredViewAsType(source, R.id.recycler_view_month, "field 'recyclerViewMonth'", RecyclerView.class);
        target.tvBottomFollowLabel = Utils.findRequiredViewAsType(source, R.id.tv_bottom_follow_label, "field 'tvBottomFollowLabel'", TextView.class);
        target.tvFollowMoney = Utils.findRequiredViewAsType(source, R.id.tv_follow_money, "field 'tvFollowMoney'", TextView.class);
        target.tvActiveTips = Utils.findRequiredViewAsType(source, R.id.tv_active_tips, "field 'tvActiveTips'", TextView.class);
        target.ivExpert = Utils.findRequiredViewAsType(source, R.id.iv_expert, "field 'ivExpert'", ImageView.class);
        // The method description only labels the error message if this view is missing. The view
        // is stored before the listener is set, so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.tv_follow_url, "method 'onViewClicked'");
        view2131231785 = view;
        // DebouncingOnClickListener drops repeat taps that arrive before the earlier tap has been
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so a single onViewClicked can tell the four views
                // apart, most likely by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_studio_detail, "method 'onViewClicked'");
        view2131231002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same listener pattern as the two views above. Each of the four clickable views gets
        // its own listener instance.
        view = Utils.findRequiredView(source, R.id.fl_choose_askman, "method 'onViewClicked'");
        view2131230988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131231873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectMothUsersActivity target = this.target;
        // A second call throws here instead of going on to call setOnClickListener on the view
        // fields, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that this binding no longer holds the activity even if a later step
        // fails.
        this.target = null;

        // Nulling the fields releases the activity's hold on the view hierarchy.
        target.tvFollowName = null;
        target.tvHosSectionDisease = null;
        target.tvStudioName = null;
        target.ivHeadOne = null;
        target.tvNameOne = null;
        target.tvTitleOne = null;
        target.tvHospitalNameOne = null;
        target.tvSectionNameOne = null;
        target.ivHeadTwo = null;
        target.tvNameTwo = null;
        target.tvTitleTwo = null;
        target.tvHospitalNameTwo = null;
        target.tvSectionNameTow = null;
        target.ivHeadThree = null;
        target.tvNameThree = null;
        target.tvTitleThree = null;
        target.tvHospitalNameThree = null;
        target.tvSectionNameThree = null;
        target.tvAskmanInfo = null;
        target.recyclerViewMonth = null;
        target.tvBottomFollowLabel = null;
        target.tvFollowMoney = null;
        target.tvActiveTips = null;
        target.ivExpert = null;

        // Removing the listener drops the anonymous listener, which captures target, and then the
        // stored view reference is released.
        view2131231785.setOnClickListener(null);
        view2131231785 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
        view2131230988.setOnClickListener(null);
        view2131230988 = null;
        view2131231873.setOnClickListener(null);
        view2131231873 = null;
    }
}
