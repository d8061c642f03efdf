/*
 * Shows a menu of record categories for the member passed in the "member" intent extra, publishes
 * that member on the HealthDataInjector singleton, and opens a different ARouter route for each
 * tapped entry, always forwarding the same member under "member". onCreate must run before any
 * click, since it binds the views and sets mMember, which onViewClicked reads. A true "isInquiry"
 * extra hides the base-info block and swaps in a fixed title.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.entity.MemberBean;

/**
 * Callers reach this screen by path and supply "member" plus an optional "isInquiry" flag.
 */
@Route(path = "/common/health/member_info_list")
public class MemberDataListActivity extends BaseTitlebarActivity {

    /**
     * Assigned by MemberDataListActivity_ViewBinding during ButterKnife.bind, and null again after
     * unbind.
     */
    @BindView(R.id.tv_follow_paper)
    TextView tvFollowPaper;
    @BindView(R.id.tv_prescription)
    TextView tvPrescription;
    @BindView(R.id.tv_follow_check_paper)
    TextView tvFollowCheckPaper;
    @BindView(R.id.tv_ask_record)
    TextView tvAskRecord;
    @BindView(R.id.ll_base_info)
    LinearLayout llBaseInfo;


    /**
     * Null when the caller omitted the extra; that null is then forwarded unchanged on every
     * navigation.
     */
    MemberBean mMember;//当前就诊人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_member_info_list);
        ButterKnife.bind(this);
        mMember = getIntent().getParcelableExtra("member");
        HealthDataInjector.getInstance().setCurrentMember(mMember);
        // Defaults to false, so an ordinary launch shows the base info and keeps the activity's
        // own title.
        boolean isInquiry = getIntent().getBooleanExtra("isInquiry", false);
        llBaseInfo.setVisibility(isInquiry ? View.GONE : View.VISIBLE);
        mNavigationBar.setTitle(isInquiry?"就诊档案":getTitle().toString());

    }

    @OnClick({R.id.tv_user_info, R.id.tv_check_paper, R.id.tv_health_paper, R.id.tv_self_check, R.id.tv_follow_paper, R.id.tv_prescription, R.id.tv_follow_check_paper, R.id.tv_ask_record})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; each of the eight listed ids has exactly one
        // branch, and any other id does nothing.
        if (view.getId() == R.id.tv_user_info) {
            ARouter.getInstance().build("/common/health/member_info").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_check_paper) {
            ARouter.getInstance().build("/common/health/check_paper").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_health_paper) {
            ARouter.getInstance().build("/common/health/health_paper").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_self_check) {
            ARouter.getInstance().build("/common/health/self_check").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_follow_paper) {
            ARouter.getInstance().build("/common/follow_item_list").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_prescription) {
            ARouter.getInstance().build("/common/prescription_order").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_follow_check_paper) {
            ARouter.getInstance().build("/common/check_item_order").withParcelable("member",mMember).navigation();
        } else if (view.getId() == R.id.tv_ask_record) {
            ARouter.getInstance().build("/common/ask_record_list").withParcelable("member",mMember).navigation();
        }
    }
}
