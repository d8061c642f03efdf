/*
 * Lists the doctors of one follow-up order and lets the user reach each one by chat, phone or
 * video. Each row shows the doctor, the number of the next consultation and the remaining count.
 * The three contact buttons are enabled only when the order-level flag from the constructor allows
 * it and the doctor has consultations left. A tap goes through showDialogIfNeeded, which may first
 * show an advisory dialog based on the follow-up's effective and total days and the row position;
 * doClick then dispatches to chat, phone or video.
 */
package com.briverix.family.business.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briverix.family.R;
import com.briverix.family.business.rongyun.RongForwordHelper;
import com.briverix.family.http.NetAdapter;
import com.norravex.base.adapter.BBRecylerAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.FollowUpBean;
import com.norravex.entity.OrderItemsBean;
import com.norravex.glide.GlideUtils;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;

import io.rong.calllib.RongCallCommon;

import java.util.List;

public class FollowUpOrderDoctorAdapter2 extends BBRecylerAdapter<OrderItemsBean> {
    /**
     * Order-level switch, computed once in the constructor and combined with each row's remaining
     * count in convert.
     */
    private boolean mEnable;
    private FollowUpBean followUpBean;

    FollowUpOrderDoctorAdapter2(Context context, List<OrderItemsBean> datas, FollowUpBean
            followUpBean, int orderStatus, int orderType, int checkStatus) {
        super(context, datas, new int[]{R.layout.list_item_followup_order_doctor});
        this.followUpBean = followUpBean;
        // Example: orderStatus 8 or 1 disables the buttons, and so does orderType 3 with
        // checkStatus 0; orderStatus 2 with orderType 3 and checkStatus 1 leaves them enabled.
        mEnable = !(
                (orderStatus == 8) || (orderType == 3 && checkStatus == 0)
                        || orderStatus == 1);
    }

    /**
     * type 1 opens chat, 2 the phone flow, and any other value (3 from convert) a video call.
     */
    private void doClick(int type, final BBRecylerAdapter.ViewHolder helper, final OrderItemsBean finalItem) {

        if (type == 1) {
            openPic(helper, finalItem);
        } else if (type == 2) {
            openPhone(helper, finalItem);
        } else {
            openVideo(finalItem);
        }
    }

    /**
     * Chains two requests. First the service-time check runs with 9 and the doctor's Rong user id.
     * Only if it succeeds is the chat opened and the number binding requested. Each request shows
     * a progress dialog that its own callback closes. The dialer receives the number from
     * response.remark, and any failure shows the response info as a toast. mContext must be an
     * Activity because of the casts.
     */
    private void openPhone(final BBRecylerAdapter.ViewHolder helper, final OrderItemsBean item) {
        ProgressDialogUtil.showProgressDialog((Activity) mContext);
        Handler_Http.enqueue(NetAdapter.NEW.isDoctorServiceTime(9,
                item.getDoctorDto().getRyUserId()), new ResponseCallback
                () {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {

                    openPic(helper, item);
                    ProgressDialogUtil.showProgressDialog((Activity) mContext);
                    Handler_Http.enqueue(NetAdapter.SYSTEM.bindNumber(item
                                    .getDoctorDto().getRyUserId()),
                            new ResponseCallback() {
                                @Override
                                public void onResponse(HttpResponse response) {
                                    super.onResponse(response);
                                    ProgressDialogUtil.closeProgressDialog();
                                    if (response.isSuccess()) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + response.remark));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);

                                    } else {
                                        ToastUtil.showMessage(response.getInfo());
                                    }
                                }
                            });

                } else {
                    ToastUtil.showMessage(response.getInfo());
                }
            }
        });
    }

    private void openPic(BBRecylerAdapter.ViewHolder helper, OrderItemsBean item) {
        RongForwordHelper.toWordChatAcitivty(helper.getContext(), item.getDoctorDto
                ().getRyUserId(), item.getDoctor_name(), followUpBean);
    }

    private void openVideo(OrderItemsBean item) {
        RongForwordHelper.videoCall((Activity) mContext, RongCallCommon.CallMediaType.VIDEO,
                item.getDoctorDto(), followUpBean);
    }

    /**
     * haveDay is the effective day modulo 30, so for non-negative days it is 0 to 29, and
     * remainDay is the number of days left. In the first tier (haveDay 21 to 29, or fewer than 10
     * days left), positions 0 and 1 each get their own advisory. In the second tier (haveDay 11 to
     * 19, or at most 20 days left), only position 0 does. Example: effective day 45 of 90 gives
     * haveDay 15 and remainDay 45, so only the first row is prompted. A haveDay of 10 or 20 with
     * over 20 days left acts at once.
     */
    private void showDialogIfNeeded(BBRecylerAdapter.ViewHolder helper, OrderItemsBean item, int
            type) {
        final OrderItemsBean finalItem = item;
        int haveDay = followUpBean.getEffective_day() % 30;
        int remainDay = followUpBean.getTotalDay() - followUpBean.getEffective_day();

        if ((haveDay < 30 && haveDay > 20) || remainDay < 10) {
            if (helper.getLayoutPosition() == 0) {
                DialogUtil.showChooseDialog(mContext, "咨询专家前，建议您先咨询护士、医生，" +
                        "在健康档案上传相关就医资料，方便医生快速了解您的病情", "已咨询",
                        "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doClick(type, helper, finalItem);
                            }
                        }, null);
                // Returning here leaves the action to the listener passed to the dialog, which
                // calls doClick.
                return;
            } else if (helper.getLayoutPosition() == 1) {
                DialogUtil.showChooseDialog(mContext, "咨询医生前，建议您先咨询护士，" +
                        "在健康档案上传相关就医资料，方便医生快速了解您的病情", "已咨询",
                        "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doClick(type, helper, finalItem);
                            }
                        }, null);
                return;
            }
        } else if ((haveDay < 20 && haveDay > 10) || remainDay <= 20) {
            if (helper.getLayoutPosition() == 0) {
                DialogUtil.showChooseDialog(mContext, "咨询专家前，建议您先咨询护士、医生，" +
                        "在健康档案上传相关就医资料，方便医生快速了解您的病情", "已咨询",
                        "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doClick(type, helper, finalItem);
                            }
                        }, null);
                return;
            }

        }
        doClick(type, helper, item);
    }

    @Override
    public void convert(BBRecylerAdapter.ViewHolder helper, OrderItemsBean item) {

        GlideUtils.setDoctorHeadImage((ImageView) helper.getView(R.id.image),
                item.getDoctorDto().getHeadImageUrl());
        // Listeners are set on every bind, replacing those left from the row's previous item.
        helper.setOnClickListener(R.id.pic, (View v) -> {
            showDialogIfNeeded(helper, item, 1);
        });
        helper.setOnClickListener(R.id.phone, (View v) -> {
            showDialogIfNeeded(helper, item, 2);
        });
        helper.setOnClickListener(R.id.video, (View v) -> {
            showDialogIfNeeded(helper, item, 3);
        });
        helper.setText(R.id.name, item.getDoctor_name());
        helper.setText(R.id.hospital, item.getHospital_name());
        helper.setText(R.id.department, item.getDepartment_name());
        helper.setText(R.id.position, item.getDoctor_title());
        TextView finish = (TextView) helper.getView(R.id.finish);
        TextView number = (TextView) helper.getView(R.id.number);
        // 0 不能咨询的状态
        int remainingCount = item.getRemainingCount();
        // 下一次咨询是第几次
        int consultationTimes = item.getUsedMonth() + 1;
        // A zero remaining count shows the finished text with the next consultation number and
        // hides the counter; for example, usedMonth 2 gives consultationTimes 3.
        if (remainingCount == 0) {
            finish.setText(mContext.getString(R.string.service_finished,
                    consultationTimes));
            finish.setVisibility(View.VISIBLE);
            number.setVisibility(View.GONE);
        } else {
            finish.setVisibility(View.GONE);
            number.setVisibility(View.VISIBLE);
            String format = helper.getString(R.string.follow_up_list_number2,
                    consultationTimes, remainingCount);
            SpannableStringBuilder style = new SpannableStringBuilder(format);
            // Both spans cover the text after the first 余 and before the last 次 in the formatted
            // string, colouring the remaining count orange at 40 px. This relies on the resource
            // containing both characters in that order.
            style.setSpan(new ForegroundColorSpan(helper.getContext().getResources()
                            .getColor(R.color.follow_up_add_doctor_orange)),
                    format.indexOf("余") + 1, format.lastIndexOf("次"),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new AbsoluteSizeSpan(40),
                    format.indexOf("余") + 1, format.lastIndexOf("次"),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setText(R.id.number, style);
        }

        View pic = helper.getView(R.id.pic);
        View phone = helper.getView(R.id.phone);
        View video = helper.getView(R.id.video);
        // A button works only when the order-level flag allows it and this doctor has
        // consultations left.
        pic.setEnabled(mEnable && item.getRemainingCount() != 0);
        phone.setEnabled(mEnable && item.getRemainingCount() != 0);
        video.setEnabled(mEnable && item.getRemainingCount() != 0);
        // isExpert 0 hides the tag; 1 shows the expert icon, and any other nonzero value shows the
        // alternative icon.
        helper.setVisibility(R.id.tag, item.getDoctorDto().getIsExpert() == 0 ? View.GONE :
                View.VISIBLE);
        helper.setImageResource(R.id.tag, item.getDoctorDto().getIsExpert() == 1 ? R.mipmap
                .ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less);
        // The divider is hidden under the last row only.
        helper.setVisibility(R.id.divider, helper.getPosition() != getCount() - 1 ?
                View.VISIBLE : View.GONE);
    }
}
