/*
 * Shows one service order (a FollowUpBean) that arrives in the launching intent under "data", then
 * asks the server for a fresh copy and redraws. setData copies the bean into the bound views and
 * runs twice: first with the intent copy, then with the server result, which replaces mData.
 * Tapping the type label opens a chat or an audio or video call through RongForwordHelper, but
 * only when the order status is 3. The other tappable views open pages through ARouter and pass
 * the order's member as "member". ButterKnife.bind must fill the view fields before setData first
 * reads them.
 */
package com.briverix.family.business.service;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.rongyun.RongForwordHelper;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.FollowUpBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;
import com.norravex.widget.CircleImageView;

import io.rong.calllib.RongCallCommon;

@Route(path = "/user/service/service_ask_detail")
public class ServiceAskDetailActivity extends BaseTitlebarActivity {

    @BindView(R.id.tv_service_type)
    TextView tvServiceType;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.iv_head_one)
    CircleImageView ivHeadOne;
    @BindView(R.id.iv_expert_one)
    ImageView ivExpertOne;
    @BindView(R.id.fl_left_one)
    FrameLayout flLeftOne;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.tv_title_one)
    TextView tvTitleOne;
    @BindView(R.id.tv_hospital_name_seciont)
    TextView tvHospitalNameSeciont;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_prescription)
    TextView tvPrescription;
    @BindView(R.id.tv_follow_check_paper)
    TextView tvFollowCheckPaper;
    @BindView(R.id.tv_askman)
    TextView tvAskman;
    @BindView(R.id.service_ask_detail_click_to_collapse)
    TextView mServiceAskDetailClickToCollapse;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.service_ask_detail_pack)
    LinearLayout mServiceAskDetailPack;

    /**
     * The order currently shown. It is set from the intent, later replaced by the server response,
     * and read by both click handlers.
     */
    private FollowUpBean mData;

    /**
     * The isFinishing guard lets the network callback in onCreate call this after the screen has
     * started closing without touching its views.
     */
    private void setData() {
        if (isFinishing()) {
            return;
        }


        // The picture icon is the default. Types 1 and 4 keep it, 3 uses the video icon and 9 the
        // voice icon. Any other type leaves both labels unchanged and keeps the picture icon.
        int imgRes = R.mipmap.ic_main_followup_item_picture;
        switch (mData.getServiceType()) {
            case 1: {
                tvServiceType.setText("图文");
                tvType.setText("图文");
                break;
            }
            case 3: {
                tvServiceType.setText("视频");
                tvType.setText("视频");
                imgRes = R.mipmap.ic_main_followup_item_video;
                break;
            }
            case 4: {
                tvServiceType.setText("图文");
                tvType.setText("图文");
                break;
            }

            case 9: {
                tvServiceType.setText("语音");
                tvType.setText("语音");
                imgRes = R.mipmap.ic_main_followup_item_voice;
                break;
            }
        }

        // setCompoundDrawables draws a drawable only within bounds already set on it. Setting the
        // bounds to the drawable's minimum size is what makes the icon show.
        Drawable drawable = getResources().getDrawable(imgRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvType.setCompoundDrawables(drawable, null, null, null);

        tvAskman.setText(mData.getMember().getName());
        tvAllTime.setText(mData.getCount() + "次");
        tvTime.setText(mData.getFormatTime());
        // Status 8 disables the type label. onMemberInfo still acts only for status 3, so an
        // enabled label can still do nothing.
        tvType.setEnabled(mData.getOrderStatus() != 8);
        // The amount is drawn in orange and the unit after it is plain. For example, a money value
        // of 30 shows "30" in #F98D00 followed by the unit.
        tvMoney.setText(
                new StyledText()
                        .appendForeground("" + mData.getMoney(), Color.parseColor("#F98D00"))
                        .append("元")
        );
        tvLastTime.setText(
                new StyledText()
                        .appendForeground("" + mData.getEffectiveCount(), Color.parseColor("#F98D00"))
                        .append("次")
        );

        // isExpert 0 hides the badge, 1 shows ic_follow_up_expert, and any other value shows
        // ic_follow_up_expert_less.
        ivExpertOne.setVisibility(mData.getDoctorDto().getIsExpert() == 0 ? View.GONE : View.VISIBLE);
        ivExpertOne.setImageResource(mData.getDoctorDto().getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less);
        GlideUtils.setDoctorHeadImage(ivHeadOne, mData.getDoctorDto().getHeadImageUrl());
        tvNameOne.setText(mData.getDoctorDto().getNickName());
        tvTitleOne.setText(mData.getDoctorDto().getPositionName());
        tvHospitalNameSeciont.setText(mData.getDoctorDto().getHospitalDto().getName() + " " + mData.getDoctorDto().getDepartmentName());
        // Both specs are UNSPECIFIED with size 0. The collapse label is measured at its natural
        // size, which fills its measured width and height.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mServiceAskDetailClickToCollapse.measure(w, h);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_service_ask_detail);

        ButterKnife.bind(this);
        // The passed copy is drawn at once, so the page has content before the request below
        // completes.
        mData = getIntent().getParcelableExtra("data");
        setData();

        // On success the result is cast to FollowUpBean, replaces mData and is redrawn. On failure
        // a toast appears and the stack trace is printed, and the intent copy stays on screen.
        CommonApiHelper.getOrderDetail(UserInfoConfig.getId() + "", UserInfoConfig.getToken(), mData.getId())
                .subscribe(data -> {
                    mData = (FollowUpBean) data;
                    setData();
                }, error -> {
                    ToastUtil.showMessage("当前订单数据异常");
                    error.printStackTrace();
                });

    }

    /**
     * Prescription and check-paper taps only build a postcard and share the navigation at the end.
     * The type label handles its own action and returns. The collapse label has no case here, so
     * it falls to default and does nothing.
     */
    @OnClick({R.id.tv_type, R.id.tv_prescription, R.id.tv_follow_check_paper, R.id.service_ask_detail_click_to_collapse})
    public void onMemberInfo(View view) {
        Postcard postcard;
        switch (view.getId()) {
            case R.id.tv_prescription: {
                postcard = ARouter.getInstance().build("/common/prescription_order");
                break;
            }
            case R.id.tv_follow_check_paper: {
                postcard = ARouter.getInstance().build("/common/check_item_order")
                        .withString("userId", UserInfoConfig.getId() + "")
                        .withString("token", UserInfoConfig.getToken());
                break;
            }
            case R.id.tv_type: {
                // Only status 3 goes on. For example, status 8 returns here, and so does any
                // status other than 3.
                if (mData.getOrderStatus() != 3) {

                    return;
                }

                // Types 1 and 4 open a chat with the doctor's Rong user id and nickname. Type 9
                // starts an audio call and type 3 a video call. Any other type returns.
                switch (mData.getServiceType()) {
                    default:
                        return;
                    case 1:
                    case 4: {
                        RongForwordHelper.toWordChatAcitivty(this, mData.getDoctorDto().getRyUserId(), mData.getDoctorDto().getNickName(), mData);
                        break;
                    }
                    case 9: {
                        RongForwordHelper.videoCall(this, RongCallCommon.CallMediaType.AUDIO, mData.getDoctorDto(), mData);
                        break;
                    }
                    case 3: {
                        RongForwordHelper.videoCall(this, RongCallCommon.CallMediaType.VIDEO, mData.getDoctorDto(), mData);
                        break;
                    }
                }
                return;
            }
            default:
                return;
        }
        // Every other branch returns earlier, so only the prescription and check-paper cases reach
        // this point, and postcard is always assigned here.
        postcard.withParcelable("member", mData.getMember())
                .navigation();
    }

    /**
     * Each of these two views opens its own list page. Both pass the current order's member under
     * "member".
     */
    @OnClick({R.id.tv_ask_record, R.id.tv_follow_paper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ask_record:
                ARouter.getInstance()
                        .build("/common/ask_record_list")
                        .withParcelable("member", mData.getMember())
                        .navigation();
                break;
            case R.id.tv_follow_paper:
                ARouter.getInstance()
                        .build("/common/follow_item_list")
                        .withParcelable("member", mData.getMember())
                        .navigation();
                break;
        }
    }

}
