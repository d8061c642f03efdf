/*
 * Shows the current user's invite code as a QR image and lets the user scan another code. Tapping
 * the scan view opens the scanner route for a result under SCAN_RESULT. A successful scan comes
 * back through onActivityResult, which shows a progress dialog and passes the scanned text to
 * QrCodeHandler as a PATIENT code.
 */
package com.briverix.family.business.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.common.QrCodeHandler;
import com.norravex.constant.BaseType;
import com.norravex.uitls.ProgressDialogUtil;
import com.zbar.lib.encode.CodeCreator;

@Route(path = "/user/family/bind_friend")
public class BindMemberActivity extends BaseTitlebarActivity {
    @BindView(R.id.qr)
    ImageView qr;

    /**
     * Request code that ties the scanner launch in onClick to the check in onActivityResult, so
     * both must use this same value.
     */
    private static final int SCAN_RESULT = 10;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and the request code must match. Any other result, such as a
        // cancelled scan, goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == SCAN_RESULT) {
            ProgressDialogUtil.showProgressDialog(this);
            QrCodeHandler.handlerQrCode(this, data.getStringExtra("data"), BaseType.PATIENT);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.tv_scan)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan:
                ARouter.getInstance().build("/common/qrcode").navigation((Activity) mContext, SCAN_RESULT);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so that qr is already set. For invite code ABC, the encoded
        // text is /user/bind_member?inviteCode=ABC.
        qr.setImageBitmap(CodeCreator.createQRCode("/user/bind_member" + "?inviteCode=" + UserInfoConfig.getUserInfo().getMemberDto().getInviteCode()));
    }
}
