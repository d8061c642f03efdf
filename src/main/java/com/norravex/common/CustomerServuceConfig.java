package com.norravex.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.norravex.entity.UserInfoBean;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class CustomerServuceConfig {

    /**
     * Filled asynchronously by init; stays null until the request succeeds, and a failed request
     * leaves it unchanged because the error handler only prints the trace.
     */
    private static List<UserInfoBean> userInfoBeans;

    /**
     * Targets the first user's ry user id with a fixed title and an isCustomer flag, so the list
     * must be non-empty; startChatActivity checks this before calling.
     */
    private static Uri getUri(Activity activity) {
        Uri.Builder builder = Uri.parse("rong://" + activity.getApplicationInfo().processName).buildUpon();

        builder.appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", userInfoBeans.get(0).getRyUserId())//传递参数
                .appendQueryParameter("title", "示例客服")
                .appendQueryParameter("isCustomer", "1")
                .appendQueryParameter("ConversationType", Conversation.ConversationType.PRIVATE.getName().toLowerCase());
        return builder.build();
    }

    public static void init() {
        CommonApiHelper
                .getServerUserList()
                .subscribe(
                        entity -> {
                            userInfoBeans = entity.getObject();
                        },
                        throwable -> throwable.printStackTrace()
                );
    }

    /**
     * 启动到会话界面。
     */
    public static void startChatActivity(Activity activity) {

        if (null == userInfoBeans || userInfoBeans.size() < 1) {
            ToastUtil.showMessage("暂时还没有客服上线哟");
            return;
        }
        // The VIEW action resolves to whichever activity declares an intent filter for this rong
        // scheme, host and path.
        Intent intent = new Intent("android.intent.action.VIEW", getUri(activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
