package com.briverix.family.business.rongyun;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briverix.family.R;
import com.norravex.base.activity.BaseTitlebarActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 消息：融云的会话列表（医生的单聊和系统消息），点击会话进入聊天页面
 */
@Route(path = "/user/home/message")
public class MessageActivity extends BaseTitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // After a restore the FragmentManager brings back the earlier fragment, so adding another
        // would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        // 查询参数为会话类型，false 表示该类型的会话不聚合，逐个列出
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon().appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setUri(uri);
        getSupportFragmentManager().beginTransaction().add(R.id.rong_content, fragment).commit();
    }
}
