/*
 * Turns incoming IM text messages that carry a JSON notice in their extra field into app
 * notifications and events. onReceived hands each message to the main thread. There the extra is
 * parsed into a NoticeEntity and notifyMsg is called on it, and only notices of type
 * resources_info also post BUY_OK on the event bus.
 */
package com.briverix.family.business.rongyun;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.NoticeEntity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.MainWorker;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class UserOnReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

    private static void setOnReceiveMessageListener(final Message message) {

        if (message.getContent() instanceof TextMessage) {
            NoticeEntity msgModel = null;
            String extra = ((TextMessage) message.getContent()).getExtra();
            // Messages with an empty extra are ignored here, as are all non-text messages.
            if (TextUtils.isEmpty(extra)) {
                return;
            }
            Logger.i("" + extra);
            try {
                msgModel = BaseApp.mGson.fromJson(extra, NoticeEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A Gson parse failure is only logged and leaves msgModel null, so the message is
            // dropped here.
            if (msgModel == null) return;
            msgModel.notifyMsg();
            switch (msgModel.getType()) {
                case "resources_info":
                    break;
                case "type_is_order_user_record_doctor_id":
                // This type, like any unlisted one, returns after notifyMsg without posting an
                // event.
                default:
                    return;
            }
            EventBusUtils.post(UserInfoEvent.BUY_OK);
        }
    }

    @Override
    public boolean onReceived(Message message, final int left) {
        // 切到主线程处理收到的消息
        MainWorker.post(() -> setOnReceiveMessageListener(message));
        return false;
    }

}
