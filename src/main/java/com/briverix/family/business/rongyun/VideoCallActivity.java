/*
 * Single one-to-one call screen that keeps a follow-up record and a doctor across the call and,
 * when the call ends, opens a chat with the other party. onCreate reads both from the launching
 * intent. If the follow-up is absent, it is fetched once the call connects. Both values are also
 * saved and reloaded around the floating call window.
 */
package com.briverix.family.business.rongyun;

import android.os.Bundle;
import android.view.SurfaceView;

import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.FollowUpBean;

import io.rong.callkit.SingleCallActivity;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class VideoCallActivity extends SingleCallActivity {
    /**
     * Set from the intent extra "followUp" or asynchronously in onCallConnected; it can still be
     * null at disconnect if that request has not returned yet.
     */
    private FollowUpBean followUpBean;
    private DoctorEntity doctorEntity;

    @Override
    public void onCallConnected(RongCallSession callProfile, SurfaceView localVideo) {
        super.onCallConnected(callProfile, localVideo);
        if (followUpBean == null) {
            HomeApiHelper.INSTANCE.getUserLastOrderRecords(callProfile.getTargetId()).subscribe(fu -> {
                followUpBean = fu;
            }, Throwable::printStackTrace);
        }

    }

    @Override
    public void onCallDisconnected(RongCallSession callProfile, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callProfile, reason);

        // Without a doctor there is no chat partner to open, so the screen just goes back.
        if (doctorEntity == null) {
            onBackPressed();
            return;
        }
        String ryUserId;
        String nickName;
        // When the signed-in user placed the call, the partner is the doctor; otherwise the
        // partner is the caller, whose nickname is not known here and so is passed empty.
        if (callProfile.getCallerUserId().equals(UserInfoConfig.getUserInfo().getRyUserId())) {
            ryUserId = doctorEntity.getRyUserId();
            nickName = doctorEntity.getNickName();
        } else {
            ryUserId = callProfile.getCallerUserId();
            nickName = "";
        }

        RongForwordHelper.toWordChatAcitivty(this, ryUserId, nickName, followUpBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        followUpBean = getIntent().getParcelableExtra("followUp");
        doctorEntity = getIntent().getParcelableExtra("doctor");
    }

    @Override
    public void onRestoreFloatBox(Bundle args) {
        // Both fields are reloaded from the activity's intent rather than from args, and this
        // happens before the superclass restores the window.
        followUpBean = getIntent().getParcelableExtra("followUp");
        doctorEntity = getIntent().getParcelableExtra("doctor");
        super.onRestoreFloatBox(args);
    }

    @Override
    public String onSaveFloatBoxState(Bundle bundle) {
        bundle.putParcelable("followUp", followUpBean);
        bundle.putParcelable("doctor", doctorEntity);
        return super.onSaveFloatBoxState(bundle);
    }
}
