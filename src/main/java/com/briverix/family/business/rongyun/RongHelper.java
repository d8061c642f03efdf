/*
 * Sets up the IM kit at app start and wires its callbacks into the app. init points the VoIP
 * action strings at app-specific values, initialises the SDK, swaps the chat input extension for
 * one offering only image picking, and connects with the logged-in user's token. Listeners are
 * registered only from the successful connect callback; they publish unread counts on the event
 * bus, log the user out when kicked by another device, fetch user names and avatars from the
 * server, and route conversation clicks and incoming messages to the app's own handlers.
 */
package com.briverix.family.business.rongyun;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.UserApp;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.http.NetAdapter;
import com.orhanobut.logger.Logger;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.common.UserInfoEvent;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.MainWorker;

import io.rong.callkit.RongVoIPIntent;
import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongHelper {


    public static void init(UserApp app) {
        // These static fields are the same ones RongForwordHelper.videoCall reads when it builds
        // call intents, so outgoing calls use these app-specific actions.
        RongVoIPIntent.RONG_INTENT_ACTION_VOIP_SINGLEAUDIO = "io.rong.intent.action.voip.SINGLEAUDIO.world_doctor_user";
        RongVoIPIntent.RONG_INTENT_ACTION_VOIP_SINGLEVIDEO = "io.rong.intent.action.voip.SINGLEVIDEO.world_doctor_user";
        RongIM.init(app);
        // Runs after RongIM.init so that the default extension module it searches for can already
        // be registered.
        setMyExtensionModule();
        // Uses the stored user's ryToken; a wrong or rejected token is only logged, and nothing
        // here retries the connection.
        connect(UserInfoConfig.getUserInfo().ryToken);

    }

    static final String RONG_USER_ID = "rong_user_id";

    private static void connect(String token) {
        RongIM.connect(
                token,
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Logger.e("onTokenIncorrect() called");
                    }

                    @Override
                    public void onSuccess(String userid) {
                        Logger.i(" RongIM.connect onSuccess() called with: userid = [" + userid + "]");
                        // Listeners are attached only here, so without a successful connection
                        // there are no unread counts, no kick-offline handling and no user info
                        // lookups.
                        registerListener();

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Logger.e("onError() called with: errorCode = [" + errorCode + "]");
                    }
                });
    }

    public static void registerListener() {
        // One count covers private and system conversations together, and each change is posted as
        // MSG_COUNT_CHANGED carrying that count.
        RongIM.getInstance().addUnReadMessageCountChangedObserver(new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                // 更新未读消息数
                EventBusUtils.post(UserInfoEvent.MSG_COUNT_CHANGED.setData(count));
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
        // The second argument turns on the SDK's user info cache for the results this provider
        // returns.
        RongIM.setUserInfoProvider(new UserInfoProvider(), true);
        // 设置连接状态监听器
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {

            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

                switch (connectionStatus) {
                    case CONNECTED://连接成功。
                        break;
                    case DISCONNECTED://断开连接。

                        break;
                    case CONNECTING://连接中。

                        break;
                    case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢离，断开连接。
                        // Only a kick by another client acts; the logout is posted to the main
                        // thread rather than run inside the SDK callback, and the other states do
                        // nothing.
                        MainWorker.post(() -> UserInfoConfig.doLogout());
                        break;
                }

            }

        });
        RongIM.setConversationClickListener(new MyConversationClickListener());//用户点击头像后的监听器
        RongIM.setOnReceiveMessageListener(new UserOnReceiveMessageListener());
    }


    private static class UserInfoProvider implements RongIM.UserInfoProvider {

        @Override
        public UserInfo getUserInfo(String userId) {
            UserInfo userInfo = null;
            try {
                String json = Handler_Http.execute(NetAdapter.SYSTEM.getUserFromRY(userId));
                JSONObject data = null;
                if (!CustomTextUtils.isBlank(json)) {
                    HttpResponse response = JSON.parseObject(json, HttpResponse.class);
                    if (response != null && response.isSuccess()) {
                        data = JSON.parseObject(response.getData());
                    }
                }
                if (data != null) {
                    String nickName = data.getString("userName");
                    String headImageUrl = data.getString("userPortrait");
                    userInfo = new UserInfo(userId, nickName, headImageUrl == null ? null : Uri.parse(headImageUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userInfo;
        }
    }

    /**
     * 切换融云默认的键盘提供者为自己重写的键盘提供者
     */
    public static void setMyExtensionModule() {
        // Only the first DefaultExtensionModule found is replaced; if the list is null or holds
        // none, the default input extensions stay unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * 自定义键盘提供者，+号按钮下只保留“照片”按钮
     */
    private static class MyExtensionModule extends DefaultExtensionModule {
        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            List<IPluginModule> pluginModules = new ArrayList<>();
            pluginModules.add(new ImagePlugin());//选择照片
            return pluginModules;
        }
    }


}
