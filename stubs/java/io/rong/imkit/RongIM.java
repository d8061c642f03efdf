// Stand-in for io.rong.imkit.RongIM of RongCloud IM, which no registry here serves.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IM's io.rong.imkit.RongIM: only the members the app calls. There is no
 * RongCloud service here; the stand-in's client (LocalIM) keeps the conversations in memory and
 * RongServer plays the service's side: the tokens it accepts and the messages it delivers.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** 用户信息提供者：会话里显示用户名称时，不认识的用户由它提供 */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Told of taps in the conversation; returning true means the app handled it. */
    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /**
     * Starts the kit, once per run of the app: a new application is a new run, and what an earlier
     * one stored or registered is dropped.
     */
    public static void init(Context context) {
        if (RongContext.getInstance() == null
                || RongContext.getInstance().getBaseContext() != context.getApplicationContext()) {
            LocalIM.reset();
            RongContext.init(context);
            RongExtensionManager.getInstance().start();
        }
    }

    /**
     * Connects with the token the app's server gave the user. The stand-in answers at once: a
     * token the service never gave out (see RongServer.tokenFor) gets onTokenIncorrect, any other
     * connects its user.
     */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        String userId = RongServer.userIdOf(token);
        if (userId == null) {
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        LocalIM.connected(userId);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /** The stand-in always keeps what the provider answers, for this run of the app. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        LocalIM.sUserInfoProvider = provider;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        LocalIM.sStatusListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        LocalIM.sClickListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        LocalIM.sReceiveListener = listener;
    }

    /** The observer is told the unread total of these types now and whenever it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        LocalIM.addUnreadObserver(observer, types);
    }

    /** Answers the unread total of these types from the local store. */
    public void getUnreadCount(RongIMClient.ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        callback.onSuccess(LocalIM.unreadCount(types));
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        LocalIM.putUserInfo(userInfo);
    }

    /**
     * Sends a message as the connected user: it goes into the local conversation store. Push
     * content and data are for the receiver's notification, which the stand-in does not show.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        Message sent = LocalIM.send(message);
        if (callback == null) {
            return;
        }
        if (sent == null) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onAttached(sent);
        callback.onSuccess(sent);
    }

    /** Sends an image message; the image stays where its URIs point (nothing is uploaded). */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData,
                                 RongIMClient.SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        Message sent = LocalIM.send(message);
        if (callback == null) {
            return;
        }
        if (sent == null) {
            callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onAttached(sent);
        callback.onSuccess(sent);
    }

    /** Disconnects; the conversations stay stored for when the same user connects again. */
    public void logout() {
        LocalIM.disconnected(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }
}
