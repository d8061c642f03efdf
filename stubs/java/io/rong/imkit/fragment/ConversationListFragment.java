// Stand-in for io.rong.imkit.fragment.ConversationListFragment of RongCloud IM, which no registry here serves.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.LocalIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Stand-in for RongCloud's conversation list, built in code: the conversations of the types named
 * in its URI's query (rong://<package>/conversationlist?private=false&system=false) from the
 * stand-in's local store, the newest first, each as the other side's name, its unread count and
 * the latest message. A tap opens the conversation as the kit does: a VIEW intent for
 * rong://<package>/conversation/<type>?targetId=...&title=..., which the app's conversation screen
 * declares.
 */
public class ConversationListFragment extends Fragment implements LocalIM.StoreListener {

    private static final String KEY_URI = "rong_conversation_list_uri";

    private Uri mUri;
    private Conversation.ConversationType[] mTypes;
    private LinearLayout mList;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mUri == null && savedInstanceState != null) {
            mUri = savedInstanceState.getParcelable(KEY_URI);
        }
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            // Only whether a type's query parameter is present counts here; its value is ignored.
            // In RongCloud's kit, that value says whether the type's conversations are folded into
            // one row ("true") or listed one by one ("false"). This stub always lists every
            // conversation of every named type one by one.
            if (mUri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        mTypes = types.toArray(new Conversation.ConversationType[0]);
        ScrollView scroll = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        int id = getResources().getIdentifier("rc_conversation_list", "id", getContext().getPackageName());
        mList.setId(id == 0 ? View.NO_ID : id);
        scroll.addView(mList);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalIM.addStoreListener(this);
        onStoreChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalIM.removeStoreListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_URI, mUri);
    }

    /** Shows the conversations again. */
    @Override
    public void onStoreChanged() {
        if (mList == null || getContext() == null) {
            return;
        }
        mList.removeAllViews();
        for (Conversation conversation : LocalIM.conversations(mTypes)) {
            mList.addView(row(conversation));
        }
    }

    private View row(final Conversation conversation) {
        UserInfo info = LocalIM.userInfo(conversation.getTargetId());
        final String title = info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(getContext());
        name.setText(title);
        row.addView(name);
        if (conversation.getUnreadMessageCount() > 0) {
            TextView unread = new TextView(getContext());
            unread.setText(String.valueOf(conversation.getUnreadMessageCount()));
            row.addView(unread);
        }
        TextView latest = new TextView(getContext());
        latest.setText(summary(conversation.getLatestMessage()));
        row.addView(latest);
        row.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation")
                        .appendPath(conversation.getConversationType().getName())
                        .appendQueryParameter("targetId", conversation.getTargetId())
                        .appendQueryParameter("title", title)
                        .build())));
        return row;
    }

    private static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof FileMessage) {
            return "[文件]";
        }
        return "";
    }
}
