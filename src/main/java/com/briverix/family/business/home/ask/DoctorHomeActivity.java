/*
 * Shows a doctor's profile page, loaded from the doctor id and user id passed as intent extras.
 * onCreate reads the extras and calls getDetail. getDetail shows a blocking progress dialog and
 * fetches the doctor. On success setData fills the views; otherwise the server message is shown
 * and the screen closes. setData renders the profile, the prices and open status of three
 * consultation kinds, and one row per studio item whose click starts a purchase request. The click
 * handlers toggle follow state, open the introduction or open a purchase dialog through doBuy, and
 * they read the doctorEntity that getDetail stored.
 */
package com.briverix.family.business.home.ask;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.ServiceEntity;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideUtils;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.NumUtil;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.AdderView;
import com.norravex.widget.CircleImageView;
import com.norravex.widget.DialogFragmentHelper;

@Route(path = "/user/home/doctor_detail")
public class DoctorHomeActivity extends BaseExpandActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hospital_name)
    TextView tvHospitalName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_goodat)
    TextView tvGoodat;
    @BindView(R.id.text_open_status)
    TextView textOpenStatus;
    @BindView(R.id.voice_open_status)
    TextView voiceOpenStatus;
    @BindView(R.id.video_open_status)
    TextView videopenStatus;
    @BindView(R.id.tv_text_time)
    TextView tvTextTime;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.rl_tuwen)
    RelativeLayout rlTuwen;
    @BindView(R.id.rl_voice)
    RelativeLayout rlVoice;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_team_title)
    TextView tvTeamTitle;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.iv_expert)
    ImageView iv_expert;
    @BindView(R.id.iv_1)
    ImageView iv1;
    @BindView(R.id.iv_2)
    ImageView iv2;
    @BindView(R.id.iv_3)
    ImageView iv3;

    /**
     * Read from the "doctorId" extra and sent as-is to the detail request; it is 0 when the extra
     * is absent.
     */
    private int doctoId;
    /**
     * Sent with the id to the detail request; it is null when the intent carries no "ryUserId"
     * extra.
     */
    private String ryUserId;
    /**
     * Set only after a successful detail response. The click handlers read and change it, so they
     * depend on the load having finished.
     */
    private DoctorEntity doctorEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_doctor_home);
        // Binding must follow setContentView so the @BindView fields point at the inflated layout
        // before getDetail's callback writes into them.
        ButterKnife.bind(this);

        ryUserId = getIntent().getStringExtra("ryUserId");
        doctoId = getIntent().getIntExtra("doctorId", 0);
        getDetail();
    }


    private void getDetail() {
        // The dialog cannot be cancelled, so the page stays blocked until the detail response
        // arrives.
        ProgressDialogUtil.showProgressDialog(this)
                .setCancelable(false);
        Handler_Http.enqueue(NetAdapter.DATA.getDoctorDetail(doctoId, ryUserId), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // Closed before branching so the dialog goes away on both success and failure.
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    doctorEntity = response.getModel(DoctorEntity.class);
                    if (doctorEntity != null) {
                        setData(doctorEntity);
                        return;
                    }
                }
                // Reached when the request failed or its model was null. The screen closes because
                // nothing can be shown without a doctor.
                DoctorHomeActivity.this.showToast(response.message);
                DoctorHomeActivity.this.finish();
            }
        });
    }

    private void setData(DoctorEntity entity) {
        if (entity == null) {
            finish();
            return;
        }

        // An isExpert of 0 hides the badge, 1 shows the expert icon, and any other nonzero value
        // shows the alternate icon.
        iv_expert.setVisibility(entity.getIsExpert() == 0 ? View.GONE : View.VISIBLE);
        iv_expert.setImageResource(entity.getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less);

        GlideUtils.setDoctorHeadImage(ivHead, entity.getHeadImageUrl());
        ivLike.setImageResource(entity.getIsFocus() == 0 ? R.mipmap.icon_focus : R.mipmap.icon_focused);

        tvName.setText(entity.getNickName());
        // The hospital and department names are each trimmed, then joined with two spaces.
        tvHospitalName.setText(entity.getHospitalDto().getName().trim() + "  " + entity.getDepartmentName().trim());
        tvTitle.setText(entity.getPositionName());
        // A blank introduction hides the field instead of showing empty text.
        if (CustomTextUtils.isBlank(entity.getIntroduce())) {
            tvGoodat.setVisibility(View.GONE);
        } else {
            tvGoodat.setText(entity.getIntroduce());
            tvGoodat.setVisibility(View.VISIBLE);
        }

        // Each price is built as a coloured amount followed by a per-session suffix. It is shown
        // only when that service's isOpen is exactly 1; otherwise a fixed not-opened label
        // replaces it.
        StyledText styledText1 = new StyledText();
        StyledText styledText2 = new StyledText();
        StyledText styledText3 = new StyledText();
        styledText1.appendForeground(entity.getText().getPrice(), Color.parseColor("#fff98d00")).append("元/次");
        styledText2.appendForeground(entity.getVoice().getPrice(), Color.parseColor("#fff98d00")).append("元/次");
        styledText3.appendForeground(entity.getVideo().getPrice(), Color.parseColor("#fff98d00")).append("元/次");
        textOpenStatus.setText(entity.getText().getIsOpen() == 1 ? styledText1 : "未开通");
        voiceOpenStatus.setText(entity.getVoice().getIsOpen() == 1 ? styledText2 : "未开通");
        videopenStatus.setText(entity.getVideo().getIsOpen() == 1 ? styledText3 : "未开通");
        // Text consultation always shows a fixed all-day service time. Voice and video insert
        // their own workTime into the service_time string resource.
        tvTextTime.setText("服务时间:全天时段");
        tvVoiceTime.setText(getString(R.string.service_time, entity.getVoice().getWorkTime()));
        tvVideoTime.setText(getString(R.string.service_time, entity.getVideo().getWorkTime()));

        // Cleared first so that repeated calls to setData do not stack duplicate team rows.
        llContainer.removeAllViews();
        // The team header is hidden when the studio list is empty, so no title sits above an empty
        // container.
        tvTeamTitle.setVisibility(entity.getDoctorServpItemList().isEmpty() ? View.GONE : View.VISIBLE);

        // These icons pick the "not" variant only when isOpen is 0, so any nonzero value shows the
        // active icon. The price text, by contrast, needs exactly 1.
        iv1.setImageResource(entity.getText().getIsOpen() == 0 ? R.mipmap.icon_type_message_not : R.mipmap.icon_type_message);
        iv2.setImageResource(entity.getVoice().getIsOpen() == 0 ? R.mipmap.icon_type_voice_not : R.mipmap.icon_type_voice);
        iv3.setImageResource(entity.getVideo().getIsOpen() == 0 ? R.mipmap.icon_type_video_not : R.mipmap.icon_type_video);

        // Each StudioBean yields one inflated row showing the expert, doctor and nurse with heads,
        // names and titles. performViewGetter loads each head image into the row's own ImageView.
        for (StudioBean bean : entity.getDoctorServpItemList()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.app2_item_doctor_detail_team, null);
            new ViewHelper(view)
                    .setVisibility(R.id.iv_expert, bean.getExpert().getIsExpert() != 0)
                    .setImageResource(R.id.iv_expert, bean.getExpert().getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less)
                    .setText(R.id.tv_name, bean.getServpItemName())
                    .setText(R.id.tv_studio_name, bean.getWdStudioName())
                    .performViewGetter(R.id.iv_expert_head, (v1, helper1) -> GlideUtils.setDoctorHeadImage((ImageView) v1, bean.getExpert().getHeadImageUrl()))
                    .setText(R.id.tv_expert_name, bean.getExpert().getNickName())
                    .setText(R.id.tv_expert_title, bean.getExpert().getPositionName())
                    .performViewGetter(R.id.iv_doc_head, (v1, helper1) -> GlideUtils.setDoctorHeadImage((ImageView) v1, bean.getDoctor().getHeadImageUrl()))
                    .setText(R.id.tv_doctor_name, bean.getDoctor().getNickName())
                    .setText(R.id.tv_doctor_title, bean.getDoctor().getPositionName())
                    .performViewGetter(R.id.iv_nurse_head, (v1, helper1) -> GlideUtils.setDoctorHeadImage((ImageView) v1, bean.getNurse().getHeadImageUrl()))
                    .setText(R.id.tv_nurse_name, bean.getNurse().getNickName())
                    .setText(R.id.tv_nurse_title, bean.getNurse().getPositionName())
                    .setRootOnClickListener(v -> {
                        // A row click turns the ids into strings by appending "" (a studio id of
                        // 12 becomes "12") and sends them with the three member entities. The
                        // returned studio entity is routed to the select_content screen.
                        ProgressDialogUtil.showProgressDialog(this);
                        HomeApiHelper.INSTANCE.buyInDoctorHome(
                                bean.getWdStudioId() + "",
                                entity.getHospitalDto().getId() + "",
                                bean.getDiseaseId() + "",
                                bean.getExpert(),
                                bean.getDoctor(),
                                bean.getNurse()
                        ).subscribe(studioEntity -> {
                            ProgressDialogUtil.closeProgressDialog();
                            ARouter.getInstance().build("/user/home/select_content")
                                    .withParcelable("data", studioEntity)
                                    .navigation();
                        }, e -> {
                            // The progress dialog closes on errors as well. ApiException errors
                            // get no toast here; any other error shows a generic data-error
                            // message.
                            e.printStackTrace();
                            ProgressDialogUtil.closeProgressDialog();
                            if (!(e instanceof ApiException)) {
                                ToastUtil.showMessage("数据异常，请稍后再试");
                            }
                        });
                    });
            llContainer.addView(view);
        }
    }

    /**
     * One handler serves every bound clickable view. The share id is listed, but its case does
     * nothing.
     */
    @OnClick({R.id.iv_close, R.id.iv_like, R.id.tv_goodat, R.id.tv_intro_more, R.id.rl_tuwen, R.id.rl_voice, R.id.rl_video, R.id.iv_share})
    public void onViewClicked(View view) {
        ServiceEntity entity;
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.iv_share:
                break;
            case R.id.iv_like:
                ProgressDialogUtil.showProgressDialog(this);
                // The second argument is true while the doctor is not followed, so the same call
                // follows or unfollows depending on the current state.
                HomeApiHelper.INSTANCE.focusDoctor(doctorEntity.getId(), doctorEntity.getIsFocus() == 0).subscribe(usercenterEntity -> {
                    // This check runs before the flag flips, so the success toast appears only
                    // when following, not when unfollowing.
                    if (doctorEntity.getIsFocus() == 0) {
                        ToastUtil.showMessage("关注成功，您可以在我关注的医生找到ta");
                    }
                    ProgressDialogUtil.closeProgressDialog();
                    // Local state is toggled only after the server call succeeds. For example,
                    // isFocus 0 becomes 1 and the icon switches to the followed variant.
                    doctorEntity.setIsFocus(doctorEntity.getIsFocus() == 0 ? 1 : 0);
                    ivLike.setImageResource(doctorEntity.getIsFocus() == 0 ? R.mipmap.icon_focus : R.mipmap.icon_focused);
                }, e -> {
                    e.printStackTrace();
                    ProgressDialogUtil.closeProgressDialog();
                    // A server refusal was already shown by HttpResultFunc.
                    if (!(e instanceof ApiException)) ToastUtil.showMessage("操作失败，请重试");
                });
                break;
            case R.id.rl_voice:
                // Taps on a closed service (isOpen 0) are ignored. Any other value opens the
                // purchase dialog for that service.
                if (doctorEntity.getVoice().getIsOpen() == 0)
                    return;
                entity = doctorEntity.getVoice();
                doBuy(entity);
                break;
            case R.id.rl_tuwen:
                if (doctorEntity.getText().getIsOpen() == 0)
                    return;
                entity = doctorEntity.getText();
                doBuy(entity);
                break;
            case R.id.rl_video:
                if (doctorEntity.getVideo().getIsOpen() == 0)
                    return;
                entity = doctorEntity.getVideo();
                doBuy(entity);
                break;
            case R.id.tv_goodat:
            case R.id.tv_intro_more:
                // Both the introduction text and the "more" link open the same intro screen,
                // passing the whole doctorEntity as an extra.
                startActivity(new Intent(mContext, DoctorIntroActivity.class)
                        .putExtra("doctor", doctorEntity));
                break;
        }
    }

    /**
     * Opens a purchase dialog for one service. It labels the service type, shows the single price
     * and the total, and recomputes the total whenever the quantity adder changes.
     */
    private void doBuy(ServiceEntity entity) {
        DialogFragmentHelper.newInstance(R.layout.dialog_buy_service)
                .setListener((helper, dialog) -> helper
                        .performViewGetter(R.id.tv_type, (v, helper1) -> {
                            // Service type codes 1, 9 and 3 map to the text, voice and video
                            // labels. Any other code leaves the label as the layout defines it.
                            switch (entity.getServiceType()) {
                                case 1:
                                    ((TextView) v).setText("图文咨询");
                                    break;
                                case 9:
                                    ((TextView) v).setText("语音咨询");
                                    break;
                                case 3:
                                    ((TextView) v).setText("视频咨询");
                                    break;
                            }
                        })
                        .performViewGetter(R.id.adder_view, (v, h) -> ((AdderView) v).setOnValueChangeListene(value ->
                                h.setText(R.id.tv_price, NumUtil.getNum2(Double.parseDouble(entity.getPrice()) * value) + "元")))
                        .setText(R.id.tv_single_price, entity.getPrice() + "元/每次")
                        .setText(R.id.tv_price, entity.getPrice() + "元")
                        .setOnClickListener(R.id.tv_confirm, v -> {
                            // On confirm, the quantity is read from the adder at that moment. The
                            // total is recomputed with the same formula and sent to the
                            // fast_inquiry route with the service, doctor, count and fromType 2;
                            // then the dialog closes.
                            AdderView adderView = (AdderView) helper.getView(R.id.adder_view);
                            ARouter.getInstance().build("/user/home/fast_inquiry")
                                    .withInt("fromType", 2)
                                    .withParcelable("data", entity)
                                    .withString("totalMoney", NumUtil.getNum2(Double.parseDouble(entity.getPrice()) * adderView.getValue()))
                                    .withParcelable("doctor", doctorEntity)
                                    .withInt("count", adderView.getValue())
                                    .navigation();
                            dialog.dismiss();
                        }))
                .show(getSupportFragmentManager(), "buy");
    }
}
