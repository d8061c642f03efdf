/*
 * Opens the IM kit's private chat screen and starts one-to-one audio or video calls with a doctor,
 * carrying the follow-up record along as an intent extra. Both entry points return silently when
 * RongContext has no instance. The call path first asks the server about the doctor's service time
 * and launches the call screen only when that request succeeds.
 */
package com.briverix.family.business.rongyun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briverix.family.http.NetAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DoctorEntity;
import com.norravex.entity.FollowUpBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;

import io.rong.callkit.RongCallAction;
import io.rong.callkit.RongCallKit;
import io.rong.callkit.RongVoIPIntent;
import io.rong.calllib.RongCallCommon;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public class RongForwordHelper {

  public static void toWordChatAcitivty(
      Context context, String toId, String name, FollowUpBean followUpBean) {
    if (RongContext.getInstance() == null) {
      return;
    }
    Uri uri =
        Uri.parse("rong://" + context.getApplicationInfo().processName)
            .buildUpon()
            .appendPath("conversation")
            .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
            .appendQueryParameter("targetId", toId)
            .appendQueryParameter("title", name)
            .appendQueryParameter("ConversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase())
            .build();
    // NEW_TASK lets the passed context be any Context, not only an Activity, when starting the
    // chat screen.
    context.startActivity(
        new Intent(Intent.ACTION_VIEW, uri)
            .putExtra("followUp", followUpBean)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public static void videoCall(
      Activity activity,
      RongCallCommon.CallMediaType mediaType,
      final DoctorEntity entity,
      final FollowUpBean followUpBean) {
    if (RongContext.getInstance() == null) {
      return;
    }
    // Returns before showing any dialog or sending any request while a call is already running, so
    // a second call is not started over the first.
    if (RongCallKit.isInVoipCall(activity)) {
      return;
    }
    ProgressDialogUtil.showProgressDialog(activity);
    // The first argument 3 is passed through unchanged; the check is keyed by the doctor's IM user
    // id, the same id later used as the call's targetId.
    Handler_Http.enqueue(
        NetAdapter.NEW.isDoctorServiceTime(3, entity.getRyUserId()),
        new ResponseCallback() {
          @Override
          public void onResponse(HttpResponse response) {
            super.onResponse(response);
            // The dialog is closed before branching so it disappears on both success and failure.
            ProgressDialogUtil.closeProgressDialog();
            if (response.isSuccess()) {
              Intent intent = null;
              // Any media type other than VIDEO falls back to an audio call; both action strings
              // are the app-specific values assigned in RongHelper.init.
              if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
                intent = new Intent(RongVoIPIntent.RONG_INTENT_ACTION_VOIP_SINGLEVIDEO);
              } else {
                intent = new Intent(RongVoIPIntent.RONG_INTENT_ACTION_VOIP_SINGLEAUDIO);
              }
              intent.putExtra(
                  "conversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
              intent.putExtra("followUp", followUpBean);
              intent.putExtra("doctor", entity);
              intent.putExtra("targetId", entity.getRyUserId());
              intent.putExtra("callAction", RongCallAction.ACTION_OUTGOING_CALL.getName());
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              // setPackage keeps the implicit intent inside this app, and NEW_TASK is needed
              // because the start goes through the application context below.
              intent.setPackage(activity.getPackageName());
              activity.getApplicationContext().startActivity(intent);
              return;
            }
            // A failed response shows the server's info text and no call is started.
            ToastUtil.showMessage(response.getInfo());
          }
        });
  }
}
