/*
 * Shows the team and service options carried in the "data" StudioBean and lets the user pick one
 * option, a person for the consultation, and then submit. setData fills the header and three fixed
 * doctor slots and puts the options in a four-column grid. A tap in the grid updates
 * currentService, and the member picker's result updates currentMember. The click handler reads
 * both fields to build the link, studio-info and pay routes, so onCreate must load studioBean and
 * create currentMember before any click can arrive.
 */
package com.briverix.family.business.home.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.MemberBean;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.DialogUtil;
import com.norravex.widget.CircleImageView;
import com.yuki.library.timeselector.utils.TextUtil;

import java.util.List;

@Route(path = "/user/home/select_content")
public class SelectMothUsersActivity extends BaseTitlebarActivity {

    // Request code for picking the person being consulted
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 100;

    @BindView(R.id.tv_follow_name)
    TextView tvFollowName;
    @BindView(R.id.recycler_view_month)
    RecyclerView recyclerViewMonth;
    @BindView(R.id.tv_active_tips)
    TextView tvActiveTips;
    @BindView(R.id.tv_hos_section_disease)
    TextView tvHosSectionDisease;
    @BindView(R.id.tv_studio_name)
    TextView tvStudioName;
    @BindView(R.id.iv_head_one)
    CircleImageView ivHeadOne;
    @BindView(R.id.iv_expert)
    ImageView ivExpert;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.tv_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_hospital_name_one)
    TextView tvHospitalNameOne;
    @BindView(R.id.tv_section_name_one)
    TextView tvSectionNameOne;
    @BindView(R.id.iv_head_two)
    CircleImageView ivHeadTwo;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.tv_title_two)
    TextView tvTitleTwo;
    @BindView(R.id.tv_hospital_name_two)
    TextView tvHospitalNameTwo;
    @BindView(R.id.tv_section_name_tow)
    TextView tvSectionNameTow;
    @BindView(R.id.iv_head_three)
    CircleImageView ivHeadThree;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.tv_title_three)
    TextView tvTitleThree;
    @BindView(R.id.tv_hospital_name_three)
    TextView tvHospitalNameThree;
    @BindView(R.id.tv_section_name_three)
    TextView tvSectionNameThree;
    @BindView(R.id.tv_bottom_follow_label)
    TextView tvBottomFollowLabel;
    @BindView(R.id.tv_follow_money)
    TextView tvFollowMoney;
    @BindView(R.id.tv_askman_info)
    TextView tvAskmanInfo;
    /**
     * Read from the intent in onCreate; setData and every click route read it, so it must be
     * non-null before setData runs.
     */
    StudioBean studioBean;

    /**
     * Starts as the first option and follows each tap in the grid; the link and pay routes use
     * whichever option is current.
     */
    ServiceEntity currentService;
    /**
     * Placeholder until the picker returns someone; submit treats an id of 0 as nobody picked.
     */
    MemberBean currentMember;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without an Intent leave the current member as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        // Only the member-picker request is handled; any other request code falls through and does
        // nothing.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_MEMBER:
                MemberBean member=data.getParcelableExtra("member");
                if (member==null){
                    return;
                }
                currentMember=member;
                // The member is stored even with an empty name, but the label only changes when
                // there is a name, for example "Name Sex Age" joined by single spaces.
                if (!TextUtil.isEmpty(currentMember.getName())){
                    tvAskmanInfo.setText(currentMember.getName()
                            +" "+currentMember.getSextext()+" "+currentMember.getAgeInteger());
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_select_content);
        ButterKnife.bind(this);

        recyclerViewMonth.setLayoutManager(new GridLayoutManager(mContext,4));

        studioBean = getIntent().getParcelableExtra("data");

        // A fresh MemberBean stands for "no one picked" until onActivityResult replaces it.
        currentMember=new MemberBean();

        setData();
    }

    private void setData() {

        List<DoctorEntity> doctors = studioBean.getDoctorDtos();
        // The layout has exactly three doctor slots that read indices 0 to 2, so fewer doctors
        // shows an error toast and leaves the screen before any of them is touched.
        if (doctors.size() < 3) {
            ToastUtil.showMessage("当前团队配置异常，请重新选择！");
            onBackPressed();
            return;
        }
        // An empty option list would make get(0) below fail, so this case also toasts and leaves.
        if (studioBean.getServpItemList().size() < 1) {
            ToastUtil.showMessage("当前服务包异常，请重新选择！");
            onBackPressed();
            return;
        }
        // The first option is the default selection, so the header, the bottom bar and
        // currentService all start from it.
        ServiceEntity serviceEntity = studioBean.getServpItemList().get(0);
        currentService=serviceEntity;
        mNavigationBar.setTitle(studioBean.getDiseaseName());

        tvFollowName.setText(serviceEntity.getName());
        tvActiveTips.setText(serviceEntity.getActiveTips());
        tvActiveTips.setVisibility(TextUtils.isEmpty(serviceEntity.getActiveTips()) ? View.GONE : View.VISIBLE);

        tvHosSectionDisease.setText(studioBean.getHospitalName()
                + " - " + studioBean.getDepartmentName() + " - " + studioBean.getDiseaseName());
        tvStudioName.setText(studioBean.getName());

        GlideUtils.setDoctorHeadImage(ivHeadOne, doctors.get(0).getHeadImageUrl());
        tvNameOne.setText(doctors.get(0).getNickName());
        // Only the first doctor has an expert badge: an isExpert of 1 picks the expert icon, and
        // any other value picks the other one.
        ivExpert.setImageResource((doctors.get(0).getIsExpert() == 1) ?
                R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less);
        tvTitleOne.setText(doctors.get(0).getPositionName());
        tvHospitalNameOne.setText(doctors.get(0).getHospitalDto().getName());
        tvSectionNameOne.setText(doctors.get(0).getDepartmentName());

        GlideUtils.setDoctorHeadImage(ivHeadTwo, doctors.get(1).getHeadImageUrl());
        tvNameTwo.setText(doctors.get(1).getNickName());
        tvTitleTwo.setText(doctors.get(1).getPositionName());
        tvHospitalNameTwo.setText(doctors.get(1).getHospitalDto().getName());
        tvSectionNameTow.setText(doctors.get(1).getDepartmentName());

        GlideUtils.setDoctorHeadImage(ivHeadThree, doctors.get(2).getHeadImageUrl());
        tvNameThree.setText(doctors.get(2).getNickName());
        tvTitleThree.setText(doctors.get(2).getPositionName());
        tvHospitalNameThree.setText(doctors.get(2).getHospitalDto().getName());
        tvSectionNameThree.setText(doctors.get(2).getDepartmentName());

        tvBottomFollowLabel.setText(currentService.getName());

        tvFollowMoney.setText(String.valueOf(currentService.getBase_price()));

        // Marks the default so its label shows before any tap; flags already set on other items
        // are not cleared here.
        serviceEntity.isCheck=true;

        recyclerViewMonth.setAdapter(new BaseListAdapter<ServiceEntity>(mContext,
                studioBean.getServpItemList(),R.layout.app2_item_service_price) {
            @Override
            public void convert(ViewHolder holder, int position, ServiceEntity serviceEntity) {

                // The month count is effective_day / 30 in integer division: 90 days shows 3 and
                // 45 shows 1. The old-price frame is shown only when an original price exists.
                holder.setVisible(R.id.iv_label,serviceEntity.isCheck?View.VISIBLE:View.INVISIBLE)
                        .setVisible(R.id.fl_old_price,!TextUtils.isEmpty(serviceEntity.getOriginalPrice()))
                        .setText(R.id.tv_old_price,serviceEntity.getOriginalPrice())
                    .setText(R.id.tv_month,(serviceEntity.getEffective_day()/30)+"个月")
                    .setText(R.id.tv_price,""+serviceEntity.getBase_price());

                // Tapping an option keeps exactly one option checked. It updates the same header
                // and bottom views that setData fills, then redraws every row so the labels move.
                holder.itemView.setOnClickListener(v -> {

                    for (ServiceEntity entity:getDataList()){
                        entity.isCheck=false;
                    }
                    serviceEntity.isCheck=true;
                    tvFollowName.setText(serviceEntity.getName());
                    tvActiveTips.setText(serviceEntity.getActiveTips());
                    tvActiveTips.setVisibility(TextUtils.isEmpty(serviceEntity.getActiveTips()) ? View.GONE : View.VISIBLE);

                    tvBottomFollowLabel.setText(serviceEntity.getName());

                    tvFollowMoney.setText(String.valueOf(serviceEntity.getBase_price()));

                    currentService=serviceEntity;

                    notifyDataSetChanged();

                });


            }
        });

    }

    @OnClick({R.id.tv_follow_url, R.id.fl_choose_askman, R.id.fl_studio_detail,R.id.tv_submit})
    public void onViewClicked(View view) {
        // The cases that break all share the single navigation call at the end. Cases that return,
        // including default, never reach it, so postcard is always assigned before it is used.
        Postcard postcard;
        switch (view.getId()) {
            case R.id.tv_follow_url:
                // The link uses the URL of the option currently selected.
                postcard=ARouter.getInstance().build("/common/link")
                        .withString("url",currentService.getServp_url())
                        .withString("title",studioBean.getDiseaseName());
                break;
            case R.id.fl_choose_askman:
                // Started for a result with REQUEST_CODE_CHOOSE_MEMBER so onActivityResult can
                // receive the chosen member. It returns here instead of falling through to the
                // shared navigation call, which starts the route without a request code.
                ARouter.getInstance()
                        .build("/user/home/fast_inquiry")
                        .withParcelable("member", currentMember)
                        .withInt("fromType", 1)
                        .navigation(this,REQUEST_CODE_CHOOSE_MEMBER);
                return;
            case R.id.fl_studio_detail:
                // The studio detail page gets the studio, the user info from UserInfoConfig and
                // isUser set to true.
                postcard=ARouter.getInstance().build("/common/studio_info")
                        .withParcelable("data", studioBean)
                        .withParcelable("user", UserInfoConfig.getUserInfo())
                        .withBoolean("isUser",true);
                break;
            case R.id.tv_submit:
                // Payment is blocked with a dialog until a member with a non-zero id has been
                // picked.
                if (currentMember.getId()==0){
                    DialogUtil.showMsgWithClick(this,"请选择问诊人","知道了",null);
                    return;
                }
                // The pay route gets the studio, the picked member and the option currently
                // selected in the grid.
                postcard=ARouter.getInstance()
                        .build("/user/home/pay")
                        .withParcelable("studio", studioBean)
                        .withParcelable("member", currentMember)
                        .withParcelable("service",currentService);
                break;
            default:
                return;
        }

        postcard.navigation();

    }
}
