/*
 * Dialog that shows the current studio's avatar, name and a QR code for applying to join. Views
 * are bound in onCreateView and released in onDestroyView. onViewCreated fills them from
 * mStudioBean of the hosting StudioInfoActivity, and the QR text is STUDIO_APPLY_QRCODE followed
 * by "?studioId=" and the studio id.
 */
package com.norravex.business.studio;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norravex.R;
import com.norravex.common.QrCodeConstant;
import com.norravex.entity.StudioBean;
import com.norravex.glide.GlideUtils;
import com.zbar.lib.encode.CodeCreator;

/**
 * 工作室二维码弹框
 * 显示所在 StudioInfoActivity 当前工作室的头像、名称和申请加入的二维码，
 * 二维码内容为 /studio/apply?studioId=工作室id，由 QrCodeHandler 识别
 */
public class StudioShareDialog extends DialogFragment {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.qr)
    ImageView qr;
    @BindView(R.id.ll_share)
    LinearLayout llShare;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area; theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_studio_share, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 只由 StudioInfoActivity 打开，工作室数据取自该页面
        StudioBean studioBean = ((StudioInfoActivity) getActivity()).mStudioBean;
        GlideUtils.setUserHeadImage(ivHead, studioBean.getImgUrl());
        tvTitle.setText(studioBean.getName());
        // For example, studio id 42 gives STUDIO_APPLY_QRCODE followed by "?studioId=42".
        qr.setImageBitmap(CodeCreator.createQRCode(QrCodeConstant.STUDIO_APPLY_QRCODE + "?studioId=" + studioBean.getId()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The close icon only dismisses the dialog; nothing else happens.
        dismiss();
    }
}
