// Stand-in for io.rong.imkit.fragment.ConversationFragment of RongCloud IM, which no registry here serves.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Locale;

import io.rong.imkit.LocalIM;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Stand-in for RongCloud's conversation screen, built in code: the messages of the conversation
 * named by its URI (rong://<package>/conversation/<type>?targetId=...) from the stand-in's local
 * store, each as the sender's name and the content, with the input bar (RongExtension, id
 * rc_extension) under them. While it is on screen the conversation counts as read. Taps go to the
 * app's ConversationClickListener: the name as a portrait tap, the content as a message tap (or
 * long tap).
 */
public class ConversationFragment extends Fragment implements LocalIM.StoreListener {

    private static final String KEY_URI = "rong_conversation_uri";

    private Uri mUri;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private LinearLayout mList;
    private ScrollView mScroll;
    private RongExtension mExtension;

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mUri == null && savedInstanceState != null) {
            mUri = savedInstanceState.getParcelable(KEY_URI);
        }
        mConversationType = Conversation.ConversationType.valueOf(
                mUri.getLastPathSegment().toUpperCase(Locale.ROOT));
        mTargetId = mUri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mScroll = new ScrollView(getContext());
        mList = new LinearLayout(getContext());
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setId(id("rc_message_list"));
        mScroll.addView(mList);
        root.addView(mScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mExtension = new RongExtension(getContext());
        mExtension.setId(id("rc_extension"));
        mExtension.setConversation(this, mConversationType, mTargetId);
        root.addView(mExtension);
        return root;
    }

    private int id(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalIM.addStoreListener(this);
        LocalIM.opened(mConversationType, mTargetId);
        onStoreChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalIM.removeStoreListener(this);
        LocalIM.closed(mConversationType, mTargetId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_URI, mUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mExtension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /** Shows the conversation's messages again. */
    @Override
    public void onStoreChanged() {
        if (mList == null || getContext() == null) {
            return;
        }
        // Each store change throws away every row and rebuilds the list from all of the
        // conversation's messages. RongCloud's fragment instead shows them in an adapter-backed
        // list and loads older history page by page.
        mList.removeAllViews();
        for (Message message : LocalIM.messages(mConversationType, mTargetId)) {
            mList.addView(row(message));
        }
        mScroll.post(() -> mScroll.fullScroll(View.FOCUS_DOWN));
    }

    private View row(final Message message) {
        final RongIM.ConversationClickListener listener = LocalIM.clickListener();
        LinearLayout row = new LinearLayout(getContext());
        boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(mine ? Gravity.END : Gravity.START);

        final String sender = message.getSenderUserId();
        UserInfo known = LocalIM.userInfo(sender);
        final UserInfo user = known != null ? known : new UserInfo(sender, null, null);
        TextView name = new TextView(getContext());
        name.setText((user.getName() != null ? user.getName() : sender) + "：");
        name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserPortraitClick(getContext(), mConversationType, user, sender);
            }
        });
        name.setOnLongClickListener(v -> listener != null
                && listener.onUserPortraitLongClick(getContext(), mConversationType, user, sender));

        View content = content(message);
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMessageClick(getContext(), v, message);
            }
        });
        content.setOnLongClickListener(v -> listener != null
                && listener.onMessageLongClick(getContext(), v, message));
        row.addView(name);
        row.addView(content);
        return row;
    }

    private View content(Message message) {
        TextView text = new TextView(getContext());
        if (message.getContent() instanceof TextMessage) {
            text.setText(((TextMessage) message.getContent()).getContent());
        } else if (message.getContent() instanceof ImageMessage) {
            Bitmap thumb = thumbnail(((ImageMessage) message.getContent()).getThumUri());
            if (thumb != null) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setMaxHeight((int) (160 * getResources().getDisplayMetrics().density));
                image.setImageBitmap(thumb);
                return image;
            }
            // No thumbnail (e.g. a card message): a label to tap.
            text.setText("[图片]");
        } else if (message.getContent() instanceof VoiceMessage) {
            text.setText("[语音] " + ((VoiceMessage) message.getContent()).getDuration() + "\"");
        } else if (message.getContent() instanceof FileMessage) {
            text.setText("[文件] " + ((FileMessage) message.getContent()).getLocalPath().getLastPathSegment());
        }
        return text;
    }

    /** The image at uri, or null when there is none to read. */
    private Bitmap thumbnail(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
