/*
 * Shows the detail page for one service-package order passed in the intent under "data", then
 * replaces that order with the copy returned by the order-detail request and fills the views from
 * it in setData. setData also measures the collapsible info panel, and the toggle click hands that
 * height to collapse for its expand or collapse animation. Clicks on member rows, record links,
 * the studio header and the outpatient and hospital entries route to other screens or to a chat,
 * each reading whatever mData holds at click time.
 */
package com.briverix.family.business.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.rongyun.RongForwordHelper;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.MemberBean;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.kits.utils.animate.AnimateUtils;
import com.norravex.net.CommonApiHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/service/service_detail")
public class ServicePackageDetailActivity extends BaseTitlebarActivity {

    @BindView(R.id.tv_service_type)
    TextView tvServiceType; //就诊类型
    @BindView(R.id.tv_askman)
    TextView tvAskman; //咨询人
    @BindView(R.id.tv_all_time)
    TextView tvAllTime; //服务周期
    @BindView(R.id.tv_time)
    TextView tvTime; //下单时间
    @BindView(R.id.tv_money)
    TextView tvMoney; //服务费
    @BindView(R.id.tv_last_time)
    TextView tvLastTime; //剩余服务时长
    @BindView(R.id.tv_studio_name)
    TextView tvStudioName; //工作室名称
    @BindView(R.id.recycler_view_members)
    RecyclerView recyclerView; //服务医生列表
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.ll_zhuyuan)
    LinearLayout llZhuyuan;
    @BindView(R.id.fl_studio_name)
    FrameLayout flStudioName;
    @BindView(R.id.ll_member_list)
    LinearLayout llMemberList;
    @BindView(R.id.ll_member_list_main)
    LinearLayout llMemberListMain;
    @BindView(R.id.ll_member_info)
    LinearLayout llMemberInfo;
    @BindView(R.id.tv_count_members)
    TextView tvCountMembers;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.service_package_detail_click_to_collapse)
    TextView mServicePackageDetailClickToCollapse;
    @BindView(R.id.service_package_detail_info)
    LinearLayout mServicePackageDetailInfo;

    /**
     * Starts as the parcelable from the intent and is overwritten by the order-detail response;
     * every handler reads it at click time, so handlers see the refreshed order once it has
     * arrived.
     */
    FollowUpBean mData;
    /**
     * Decides the direction of the next toggle: true means the next click expands the panel, false
     * that it collapses it; only collapse flips it, and only once an animator exists.
     */
    private boolean mIsCollapsed = true;
    /**
     * Set by the toggle click and cleared in the animation end listeners, or at once when no
     * animator is obtained, so further toggles are ignored until the running one finishes.
     */
    private boolean mIsCollapseAnimating = false;
    /**
     * Natural height of the info panel, measured at the end of setData; it stays 0 until the order
     * detail has loaded, so a toggle before then passes 0 to the animation helpers.
     */
    private int mCollapseHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_service_detail);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mData = getIntent().getParcelableExtra("data");
        mNavigationBar.setRightText("服务包介绍");
        // The lambda reads mData when clicked rather than when registered, so the introduction
        // link and title come from the refreshed order if the request has already finished.
        mNavigationBar.setRightButtonOnClickListener(v -> ARouter.getInstance().build("/common/link").
                withString("url", mData.getServpItemDto().getServp_url()).withString("title", mData.getServpItemDto().getName()).navigation());
        // This choice uses the intent's copy of the order, not the later response: disease id "22"
        // shows the member list block and hides the member info block, and any other id does the
        // reverse.
        if (mData.getDiseaseId().equals("22")) {
            llMemberListMain.setVisibility(View.VISIBLE);
            llMemberInfo.setVisibility(View.GONE);
        } else {
            llMemberListMain.setVisibility(View.GONE);
            llMemberInfo.setVisibility(View.VISIBLE);
        }
        // On success the response replaces mData and setData redraws the views; on failure only a
        // toast is shown, so mData stays the intent's copy and the views keep their layout
        // defaults.
        CommonApiHelper.getOrderDetail(UserInfoConfig.getId() + "", UserInfoConfig.getToken(), mData.getId()).
                subscribe(ret -> {
                    mData = ret;
                    setData();
                }, error -> {
                    ToastUtil.showMessage("当前订单数据异常");
                    error.printStackTrace();
                });
    }

    /**
     * Runs one expand (isCollapsed false) or collapse (true) of the info panel with
     * mCollapseHeight. If the helper returns no animator, the busy flag is cleared at once and
     * mIsCollapsed is left as it was, so the next click tries the same direction again. Otherwise
     * the arrow icon changes and the busy flag clears only in the end listener.
     */
    private void collapse(boolean isCollapsed) {
        ValueAnimator animator;
        AnimatorListenerAdapter listener;
        if (isCollapsed) {
            animator = AnimateUtils.collapseWithAnimate(mServicePackageDetailInfo, mCollapseHeight);
            if (animator == null) {
                mIsCollapseAnimating = false;
                return;
            }
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsCollapseAnimating = false;
                    ivArrow.setImageResource(R.mipmap.icon_arrow_down);
                }
            };
        } else {
            animator = AnimateUtils.expandWithAnimate(mServicePackageDetailInfo, mCollapseHeight);
            if (animator == null) {
                mIsCollapseAnimating = false;
                return;
            }
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsCollapseAnimating = false;
                    ivArrow.setImageResource(R.mipmap.icon_arrow_up);
                }
            };
        }

        animator.addListener(listener);
        // The direction flips now, before the animation ends; clicks that come in meanwhile are
        // stopped by mIsCollapseAnimating, not by this flag.
        mIsCollapsed = !mIsCollapsed;
    }

    /**
     * Copies the refreshed order into the views. Money and remaining days show the number in
     * orange followed by the unit, and each of the three expert-advice texts falls back to a
     * placeholder when it is null or empty, since TextUtils.isEmpty covers both.
     */
    private void setData() {
        tvServiceType.setText(mData.getServpItemDto().getName());
        tvAskman.setText(mData.getMember().getName());
        tvAllTime.setText(mData.getTotalDay() + "天");
        tvTime.setText(mData.getFormatTime());
        tvMoney.setText(new StyledText().appendForeground(mData.getMoney(), Color.parseColor("#F98D00")).append("元"));
        tvLastTime.setText(new StyledText().appendForeground(mData.getEffective_day() + "", Color.parseColor("#F98D00"))
                .append("天"));
        tvStudioName.setText(mData.getStudioName());
        recyclerView.setAdapter(new FollowUpOrderDoctorAdapter2(mContext, mData.getOrderItems(), mData, mData.getOrderStatus(), mData.getOrderType(), mData.getCheckStatus()));
        tvOne.setText(!TextUtils.isEmpty(mData.getWdStudioDto().getExpertAdvice().getMonitoringIndicators()) ?
                mData.getWdStudioDto().getExpertAdvice().getMonitoringIndicators() : "暂无");
        tvTwo.setText(!TextUtils.isEmpty(mData.getWdStudioDto().getExpertAdvice().getHealthScience()) ?
                mData.getWdStudioDto().getExpertAdvice().getHealthScience() : "暂无");
        tvThree.setText(!TextUtils.isEmpty(mData.getWdStudioDto().getExpertAdvice().getDoctorAdvice()) ?
                mData.getWdStudioDto().getExpertAdvice().getDoctorAdvice() : "暂无");

        // Clearing first keeps a second call to setData from appending the member rows twice.
        llMemberList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (int i = 0; i < mData.getServiceMembers().size(); i++) {
            MemberBean member = mData.getServiceMembers().get(i);
            View root = inflater.inflate(R.layout.item_single_textview, null);
            llMemberList.addView(root);
            TextView tvName = root.findViewById(R.id.tv_name);
            tvName.setText(member.getName());
            // Each row's lambda captures its own member, so tapping the second row opens the
            // member-info list for the second service member, with inquiry mode on.
            root.setOnClickListener(v -> {
                ARouter.getInstance().build("/common/health/member_info_list").withBoolean("isInquiry", true).withParcelable("member", member).
                        navigation();
            });
        }

        // Remaining capacity is 8 minus the current count; with 3 service members the label says 5
        // more can join.
        tvCountMembers.setText("已服务成员的就诊记录(最多8人，还可加入" + (8 - mData.getServiceMembers().size()) + "人)");
        // Measuring with unspecified width and height makes the panel report its full content
        // height, whatever height it has on screen now; that value becomes mCollapseHeight.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mServicePackageDetailInfo.measure(widthMeasureSpec, heightMeasureSpec);
        mCollapseHeight = mServicePackageDetailInfo.getMeasuredHeight();
    }

    /**
     * Each of the four record links opens its own list for the order's member; only the check-item
     * order screen also gets the user id and token from UserInfoConfig.
     */
    @OnClick({R.id.tv_follow_paper, R.id.tv_prescription, R.id.tv_follow_check_paper, R.id.tv_ask_record})
    public void onMemberInfo(View view) {
        switch (view.getId()) {
            case R.id.tv_follow_paper:
                ARouter.getInstance().build("/common/follow_item_list").withParcelable("member", mData
                        .getMember()).navigation();
                break;
            case R.id.tv_follow_check_paper:
                ARouter.getInstance().build("/common/check_item_order").withString("userId", UserInfoConfig
                        .getId() + "").withString("token", UserInfoConfig.getToken()).withParcelable("member", mData
                        .getMember()).navigation();
                break;
            case R.id.tv_prescription:
                ARouter.getInstance().build("/common/prescription_order").withParcelable("member", mData
                        .getMember()).navigation();
                break;
            case R.id.tv_ask_record:
                ARouter.getInstance().build("/common/ask_record_list").withParcelable("member", mData
                        .getMember()).navigation();
                break;
        }
    }


    @OnClick({R.id.service_package_detail_click_to_collapse, R.id.fl_studio_name, R.id.ll_guahao, R.id.ll_zhuyuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zhuyuan:
                // Both consultation entries act only when the order status is 3 and the order has
                // at least three items. They open a chat with the doctor of the third item (index
                // 2), differing only in the topic text, so with two items the click does nothing.
                if (mData.getOrderStatus() != 3) return;
                if (mData.getOrderItems().size() < 3) return;
                RongForwordHelper.toWordChatAcitivty(mContext, mData.getOrderItems().get(2).getDoctorDto().getRyUserId(), "住院预约咨询", mData);
                break;
            case R.id.ll_guahao:
                if (mData.getOrderStatus() != 3) return;
                if (mData.getOrderItems().size() < 3) return;
                RongForwordHelper.toWordChatAcitivty(mContext, mData.getOrderItems().get(2).getDoctorDto().getRyUserId(), "门诊挂号咨询", mData);
                break;
            case R.id.fl_studio_name:
                // Puts the doctors of the first three order items into the studio object before
                // opening the studio page. With fewer than three items the index error is caught,
                // setDoctorDtos is skipped and the page opens with the studio's existing doctor
                // list.
                try {
                    List<DoctorEntity> list = new ArrayList<>();
                    list.add(mData.getOrderItems().get(0).getDoctorDto());
                    list.add(mData.getOrderItems().get(1).getDoctorDto());
                    list.add(mData.getOrderItems().get(2).getDoctorDto());
                    mData.getWdStudioDto().setDoctorDtos(list);
                } catch (Exception e) {
                }

                ARouter.getInstance().build("/common/studio_info").
                        withParcelable("data", mData.getWdStudioDto())
                        .withBoolean("isUser", true)
                        .withParcelable("user", UserInfoConfig.getUserInfo())
                        .navigation();
                break;
            case R.id.service_package_detail_click_to_collapse:
                // A click while an animation runs is dropped; the flag set below is cleared by
                // collapse's end listener or by its no-animator path.
                if (mIsCollapseAnimating) {
                    return;
                }
                mIsCollapseAnimating = true;
                // Passes the negated flag: from the initial true this calls collapse(false), an
                // expand, after which mIsCollapsed becomes false and the next click collapses.
                collapse(!mIsCollapsed);
                break;
        }
    }
}
