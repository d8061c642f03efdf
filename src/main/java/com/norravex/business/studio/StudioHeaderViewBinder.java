/*
 * Renders the studio header row in a multitype RecyclerView list. On each bind it refills the
 * tags, intro, name, avatar and three advice cards from a StudioBean. It then shows or hides both
 * its own icons and views owned by the hosting activity. That choice depends on whether the user
 * came in by scanning a QR code and whether the signed-in doctor is the first doctor listed for
 * the studio. Clicks on the holder open a more-actions dialog, a QR share dialog, or go back.
 * Every step reads public activity fields such as mDoctorBean and mStudioBean, so the activity
 * must set these before the list binds.
 */
package com.norravex.business.studio;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.annimon.stream.Stream;
import com.norravex.R;
import com.norravex.business.studio.ui.StudioCollapseTextCard;
import com.norravex.entity.StudioBean;
import com.norravex.entity.StudioTagBean;
import com.norravex.glide.GlideUtils;
import com.norravex.http.HttpResponse;
import com.norravex.http.Handler_Http;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.utils.DimenUtil;
import com.norravex.uitls.DialogUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.DialogFragmentHelper;

import me.drakeet.multitype.ItemViewBinder;

public class StudioHeaderViewBinder extends ItemViewBinder<StudioBean, StudioHeaderViewBinder.ViewHolder> {

    /**
     * Host activity: the binder reads its state fields and changes its apply, sign and list views
     * directly.
     */
    StudioInfoActivity mActivity;

    public StudioHeaderViewBinder(StudioInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    protected StudioHeaderViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View root = inflater.inflate(R.layout.item_studio_header, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull StudioHeaderViewBinder.ViewHolder holder, @NonNull StudioBean studioBean) {
        setData(holder, studioBean);
    }

    private void setData(StudioHeaderViewBinder.ViewHolder holder, StudioBean studioBean) {
        // 添加标签
        holder.tagLayout.removeAllViews();
        // The tag layout is emptied first because holders are recycled; without that, tags from an
        // earlier bind would pile up. Each label then adds one TextView in list order.
        Stream.of(studioBean.getLableDtos()).forEach(tag -> addTag(tag, holder));

        // 介绍
        holder.mTeamIntro.setContent(studioBean.getIntroduce());

        holder.title.setText(studioBean.getName());
        GlideUtils.setUserHeadImage(holder.image, studioBean.getImgUrl());


        //expertAdvice
        if (studioBean.getExpertAdvice() != null) {
            // A null or empty advice text shows the placeholder "暂无". When getExpertAdvice is
            // null, the three cards are not touched at all.
            holder.mLlOne.setContent(TextUtils.isEmpty(studioBean.getExpertAdvice().getMonitoringIndicators()) ? "暂无" : studioBean.getExpertAdvice().getMonitoringIndicators());
            holder.mLlTwo.setContent(TextUtils.isEmpty(studioBean.getExpertAdvice().getHealthScience()) ? "暂无" : studioBean.getExpertAdvice().getHealthScience());
            holder.mLlThree.setContent(TextUtils.isEmpty(studioBean.getExpertAdvice().getDoctorAdvice()) ? "暂无" : studioBean.getExpertAdvice().getDoctorAdvice());
        }

        // 用户扫描二维码
        if (!mActivity.isUserScanQrcode) {
            // Non-scan path: the apply bar and action icon start hidden. If no doctor is signed
            // in, the method returns with them still hidden and the QR icon unchanged.
            mActivity.studio_apply.setVisibility(View.GONE);
            holder.action.setVisibility(View.GONE);
            if (mActivity.mDoctorBean == null) {
                return;
            }
            // The first entry of getDoctorDtos is treated as the studio owner, and the QR icon
            // shows only when its id equals the signed-in doctor's id.
            holder.ivQrCode.setVisibility(studioBean.getDoctorDtos().get(0).getId() == mActivity.mDoctorBean.getId() ? View.VISIBLE : View.GONE);
            // Example: hasJoin 0 with a non-owner doctor shows the apply bar and adds the 40dp
            // list margin. hasJoin 1, or the owner viewing, hides the bar and shows the action
            // icon instead.
            if (studioBean.getHasJoin() == 0 && studioBean.getDoctorDtos().get(0).getId() != mActivity.mDoctorBean.getId()) {
                mActivity.studio_apply.setVisibility(View.VISIBLE);
                setBottomMargin();
            } else {
                mActivity.studio_apply.setVisibility(View.GONE);
                holder.action.setVisibility(View.VISIBLE);
            }
        } else {
            // Scan path: the sign view is shown and the list gets its bottom margin, while the
            // action and QR icon visibility is left as it was.
            mActivity.studioSign.setVisibility(View.VISIBLE);
            setBottomMargin();
        }
    }

    /**
     * Non-static inner class, so the click handlers can reach mActivity and the binder's private
     * methods.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.action)
        ImageView action;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.studio_title)
        TextView title;
        @BindView(R.id.tag_layout)
        LinearLayout tagLayout;
        @BindView(R.id.team_intro)
        StudioCollapseTextCard mTeamIntro;
        @BindView(R.id.ll_one)
        StudioCollapseTextCard mLlOne;
        @BindView(R.id.ll_two)
        StudioCollapseTextCard mLlTwo;
        @BindView(R.id.ll_three)
        StudioCollapseTextCard mLlThree;
        @BindView(R.id.iv_qr_code)
        ImageView ivQrCode;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields and click bindings, and the returned Unbinder
            // is not kept.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.back)
        public void onViewClicked() {
            mActivity.onBackPressed();
        }

        @OnClick({R.id.action, R.id.iv_qr_code})
        public void onViewClicked(View view) {
            // One handler serves both icons and routes by the clicked view's id.
            switch (view.getId()) {
                case R.id.action://更多操作
                    doctorClickMore();
                    break;
                case R.id.iv_qr_code://二维码
                    showJioinQrcode();
                    break;
            }
        }
    }

    // 添加标签视图到标签布局
    private void addTag(StudioTagBean studioTagBean, ViewHolder holder) {
        // Inflated against tagLayout so the tag gets the right layout params, but it is not
        // attached until addView below.
        TextView textView = (TextView) LayoutInflater.from(holder.itemView.getContext())
                .inflate(R.layout.view_studio_info_tag, holder.tagLayout, false);
        textView.setText(studioTagBean.name);
        holder.tagLayout.addView(textView);
    }

    private void doctorClickMore() {
        // Builds the more-actions sheet. Share is always hidden. Dissolve and edit show only for a
        // non-user who owns the studio, and exit shows only for a non-user member who is not the
        // owner.
        DialogFragmentHelper.newInstance(R.layout.doctor_studio_more)
                .setListener((viewHelper, dialogFragmentHelper) ->
                        viewHelper.setOnClickListener(R.id.tv_share, v -> {
                            //分享（无操作）
                        }).setOnClickListener(R.id.tv_out, v -> {
                            //退出工作室
                            outOfStudio();
                            // outOfStudio only opens a confirmation dialog, so this sheet closes
                            // at once and the request runs only if the user confirms.
                            dialogFragmentHelper.dismiss();
                        }).setOnClickListener(R.id.tv_edit, v -> {
                            //编辑工作室
                            ARouter.getInstance().build("/doctor/create_studo")
                                    .withParcelable("data", mActivity.mStudioBean)
                                    .withBoolean("edit", true)
                                    .navigation(mActivity, 0x14);
                            // The edit screen is started for a result with request code 0x14,
                            // carrying the current studio and the edit flag; the sheet then
                            // closes.
                            dialogFragmentHelper.dismiss();
                        }).setOnClickListener(R.id.tv_over, v -> {
                            //解散工作室
                            mActivity.disSolveStudio();
                            // Dissolving is delegated to the activity, and the sheet closes right
                            // after the call.
                            dialogFragmentHelper.dismiss();
                        }).setOnClickListener(R.id.tv_cancel, v -> {
                            //取消
                            dialogFragmentHelper.dismiss();
                        }).setVisibility(R.id.tv_share, false)
                                .setVisibility(R.id.tv_over, !mActivity.isUser && mActivity.mStudioBean.getDoctorDtos().get(0).getId() == mActivity.mDoctorBean.getId())
                                .setVisibility(R.id.tv_out, !mActivity.isUser && mActivity.mStudioBean.getHasJoin() == 1 && mActivity.mStudioBean.getDoctorDtos().get(0).getId() != mActivity.mDoctorBean.getId())
                                .setVisibility(R.id.tv_edit, !mActivity.isUser && mActivity.mStudioBean.getDoctorDtos().get(0).getId() == mActivity.mDoctorBean.getId()))
                .show(mActivity.getSupportFragmentManager(), "more");
    }

    /**
     * 退出工作室
     */
    private void outOfStudio() {
        // On confirm, the exit request sends the doctor id as a string, the token and the studio
        // id, with a progress dialog shown meanwhile.
        DialogUtil.showChooseDialog(mActivity, mActivity.getString(R.string.studio_setting_exit_dialog),
                mActivity.getString(R.string.studio_setting_exit_dialog_ok), v -> {
                    ProgressDialogUtil.showProgressDialog(mActivity);
                    Handler_Http.enqueue(Handler_Http.existWorkshop("" + mActivity.mDoctorBean.getId(),
                            mActivity.mDoctorBean.getToken(), mActivity.mStudioBean.getId()), new JsonCallback<HttpResponse>() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            super.onResponse(response);
                            // The progress dialog is closed before checking success, so it is
                            // dismissed on both branches of onResponse.
                            ProgressDialogUtil.closeProgressDialog();
                            if (response.isSuccess()) {
                                mActivity.showToast(R.string.setting_my_studio_exit_success);
                                // RESULT_OK before finish tells the calling screen that the studio
                                // was left.
                                mActivity.setResult(Activity.RESULT_OK);
                                mActivity.finish();
                            } else {
                                mActivity.showToast(response.getInfo());
                            }
                        }
                    });
                });
    }

    /**
     * 设置列表底部间距
     */
    private void setBottomMargin() {
        // The cast requires the list's parent to be a FrameLayout, or it throws
        // ClassCastException. The 40dp margin is converted to pixels before it is applied.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mActivity.list.getLayoutParams(); //取列表当前的布局参数
        linearParams.bottomMargin = DimenUtil.dip2px(40);// 控件距离底部坐标
        mActivity.list.setLayoutParams(linearParams); //使设置好的布局参数应用到列表
    }

    /**
     * 展示工作室二维码
     */
    private void showJioinQrcode() {
        // Nothing opens until the activity holds a studio bean. The dialog itself is created here
        // with no arguments.
        if (mActivity.mStudioBean == null) {
            return;
        }
        new StudioShareDialog().show(mActivity.getSupportFragmentManager(), "qrcode_invite");
    }
}
