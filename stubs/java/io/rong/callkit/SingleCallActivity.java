// Stand-in for io.rong.callkit.SingleCallActivity of RongCloud's call kit, which no registry here serves.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.LocalIM;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud's one-to-one call screen, built in code. Started by a call intent
 * (RongVoIPIntent's SINGLEVIDEO action for a video call, otherwise audio; extra "targetId"), it
 * places a call from the connected IM user and shows the other side and the call's state, with a
 * hang-up button (id rc_call_hangup); back also hangs up. The other side answers or hangs up
 * through CallPeer. The call's audio and video are a device's: a video call shows an empty local
 * SurfaceView once connected. Without a connected IM user the call ends at once (NOT_CONNECTED).
 */
public class SingleCallActivity extends Activity implements LocalIM.StoreListener {

    /** The screen of the call that has not ended, or null. */
    static SingleCallActivity sCurrent;

    private RongCallSession mSession;
    private boolean mEnded;
    private TextView mPeer;
    private TextView mState;
    private FrameLayout mVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        root.addView(title);
        mPeer = new TextView(this);
        root.addView(mPeer);
        mState = new TextView(this);
        root.addView(mState);
        mVideo = new FrameLayout(this);
        root.addView(mVideo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button hangUp = new Button(this);
        int id = getResources().getIdentifier("rc_call_hangup", "id", getPackageName());
        hangUp.setId(id == 0 ? View.NO_ID : id);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> hangUp(RongCallCommon.CallDisconnectedReason.HANGUP));
        root.addView(hangUp);
        setContentView(root);
        LocalIM.addStoreListener(this);

        if (savedInstanceState != null && savedInstanceState.containsKey("rc_call_target")) {
            onRestoreFloatBox(savedInstanceState);
        } else {
            RongCallCommon.CallMediaType mediaType =
                    RongVoIPIntent.RONG_INTENT_ACTION_VOIP_SINGLEVIDEO.equals(getIntent().getAction())
                            ? RongCallCommon.CallMediaType.VIDEO : RongCallCommon.CallMediaType.AUDIO;
            String caller = LocalIM.currentUserId();
            mSession = new RongCallSession(caller == null ? "" : caller, getIntent().getStringExtra("targetId"), mediaType);
            if (caller == null) {
                // Told after the screen's onCreate has finished, as the service's answer would be.
                new Handler(getMainLooper()).post(() -> hangUp(RongCallCommon.CallDisconnectedReason.NOT_CONNECTED));
            } else {
                sCurrent = this;
            }
            mState.setText("正在呼叫…");
        }
        title.setText(mSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? "视频通话" : "语音通话");
        onStoreChanged();
    }

    /** Shows the other side's name once it is known. */
    @Override
    public void onStoreChanged() {
        UserInfo info = LocalIM.userInfo(mSession.getTargetId());
        mPeer.setText(info != null && info.getName() != null ? info.getName() : mSession.getTargetId());
    }

    /** The other side answered (see CallPeer). */
    void answered() {
        if (mEnded || mSession.getActiveTime() != 0) {
            return;
        }
        mSession.setActiveTime(System.currentTimeMillis());
        onCallConnected(mSession, mSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? new SurfaceView(this) : null);
    }

    /** Ends the call once, for the reason given. */
    void hangUp(RongCallCommon.CallDisconnectedReason reason) {
        if (mEnded) {
            return;
        }
        mEnded = true;
        if (sCurrent == this) {
            sCurrent = null;
        }
        onCallDisconnected(mSession, reason);
    }

    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        mState.setText("通话中");
        if (localVideo != null) {
            mVideo.addView(localVideo);
        }
    }

    /** The call ended: the screen closes. */
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        mState.setText("通话已结束");
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mEnded) {
            super.onBackPressed();
        } else {
            hangUp(RongCallCommon.CallDisconnectedReason.HANGUP);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!mEnded) {
            onSaveFloatBoxState(outState);
        }
    }

    /** Keeps the call's state when the screen goes (e.g. recreated); answers the screen's action. */
    public String onSaveFloatBoxState(Bundle bundle) {
        bundle.putString("rc_call_caller", mSession.getCallerUserId());
        bundle.putString("rc_call_target", mSession.getTargetId());
        bundle.putString("rc_call_media", mSession.getMediaType().name());
        bundle.putLong("rc_call_active", mSession.getActiveTime());
        return getIntent().getAction();
    }

    /** Takes the call back from what onSaveFloatBoxState kept. */
    public void onRestoreFloatBox(Bundle bundle) {
        mSession = new RongCallSession(bundle.getString("rc_call_caller"), bundle.getString("rc_call_target"),
                RongCallCommon.CallMediaType.valueOf(bundle.getString("rc_call_media")));
        mSession.setActiveTime(bundle.getLong("rc_call_active"));
        sCurrent = this;
        mState.setText(mSession.getActiveTime() != 0 ? "通话中" : "正在呼叫…");
    }

    @Override
    protected void onDestroy() {
        LocalIM.removeStoreListener(this);
        // Closed some other way than by an end of the call: the call goes with the screen.
        if (isFinishing() && sCurrent == this) {
            mEnded = true;
            sCurrent = null;
        }
        super.onDestroy();
    }
}
