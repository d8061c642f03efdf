/*
 * RongIM conversation click handler that opens WebActivity pages from image messages carrying a
 * JSON extra and opens a doctor detail route from portrait taps. Returning true tells RongIM the
 * click was consumed; the link and long-press callbacks always return false, leaving RongIM's
 * default handling.
 */
package com.briverix.family.business.rongyun;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briverix.family.business.config.UserInfoConfig;
import com.norravex.business.WebActivity;
import com.norravex.entity.FollowUpBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.CustomTextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

public class MyConversationClickListener implements RongIM.ConversationClickListener {
    public MyConversationClickListener() {
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message msg) {
        // Only image messages with a non-blank extra are handled; the extra is JSON with type, url
        // and data, where data is itself a JSON string that Gson turns into the FollowUpBean
        // handed to the page.
        if (msg.getContent() instanceof ImageMessage&&!CustomTextUtils.isBlank(((ImageMessage) msg.getContent()).getExtra())) {
            try {
                JSONObject extra =JSON.parseObject(((ImageMessage) msg.getContent()).getExtra());
                String data = (String) extra.get("data");
                FollowUpBean bean=BaseApp.mGson.fromJson(data,FollowUpBean.class);
                String title;
                // A missing type yields null, and switching on it throws a NullPointerException
                // that the catch below swallows, so the click ends as false; an unlisted type also
                // falls through to false.
                switch (extra.getString("type")) {
                    case "suifang":
                        title="随访情况登记";
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", extra.getString("url"));
                        intent.putExtra("followUp", bean);
                        context.startActivity(intent);
                        return true;
                    case "inspect":
                        title="复诊检查项目";
                        Intent intent1 = new Intent(context, WebActivity.class);
                        intent1.putExtra("title", title);
                        intent1.putExtra("url", extra.getString("url"));
                        intent1.putExtra("followUp", bean);
                        context.startActivity(intent1);
                        return true;
                    case "recipe":
                        title="复诊电子处方";
                        Intent intent2 = new Intent(context, WebActivity.class);
                        intent2.putExtra("title", title);
                        // Only the recipe page gets parameters appended, joined with "&", e.g. a
                        // url ending in ?id=5 becomes ?id=5&userType=user&sys_type=android.
                        intent2.putExtra("url", extra.getString("url")+"&userType=user&sys_type=android");
                        intent2.putExtra("followUp", bean);
                        context.startActivity(intent2);
                        return true;
                }
            } catch (Exception e) {
                // Parse or cast failures are printed and the click is reported as unhandled.
                e.printStackTrace();
            }

        }

        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // Taps on the logged-in user's own portrait are left to RongIM; any other portrait opens
        // the doctor detail route, passing the callback's string argument s as ryUserId.
        if (userInfo.getUserId().equals(UserInfoConfig.getUserInfo().ryUserId)){
            return false;
        }
        ARouter.getInstance().build("/user/home/doctor_detail").withString("ryUserId",s).navigation();
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }
}
