// Stand-in for io.rong.imkit.RongExtension of RongCloud IM, which no registry here serves.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud's input bar under a conversation: a text field with "发送", which sends
 * the text as a TextMessage, and "+", which shows the plugins of the registered extension modules
 * (RongExtensionManager). Its views carry the ids rc_input, rc_send and rc_plugin_toggle of the
 * app's resources.
 */
public class RongExtension extends LinearLayout {

    private final EditText mInput;
    private final LinearLayout mPlugins;
    private Fragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private IPluginModule mWaitingPlugin;

    public RongExtension(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mInput = new EditText(context);
        mInput.setId(id(context, "rc_input"));
        mInput.setHint("输入消息");
        bar.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button plus = new Button(context);
        plus.setId(id(context, "rc_plugin_toggle"));
        plus.setText("+");
        plus.setOnClickListener(v -> togglePlugins());
        bar.addView(plus);
        Button send = new Button(context);
        send.setId(id(context, "rc_send"));
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        addView(bar);
        mPlugins = new LinearLayout(context);
        mPlugins.setVisibility(GONE);
        addView(mPlugins);
    }

    /** The id of this name among the app's resources, or View.NO_ID. */
    static int id(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    /** Set by the conversation screen: the fragment it belongs to and the conversation it sends to. */
    public void setConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        mFragment = fragment;
        mConversationType = type;
        mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    private void sendText() {
        String text = mInput.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        Message message = Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                mInput.setText("");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(getContext(), "发送失败：未连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Plugins are read when "+" is tapped, so a module swapped in after this bar was built counts. */
    private void togglePlugins() {
        if (mPlugins.getVisibility() == VISIBLE) {
            mPlugins.setVisibility(GONE);
            return;
        }
        mPlugins.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            for (final IPluginModule plugin : module.getPluginModules(mConversationType)) {
                Button button = new Button(getContext());
                button.setText(plugin.obtainTitle(getContext()));
                button.setOnClickListener(v -> {
                    mPlugins.setVisibility(GONE);
                    plugin.onClick(mFragment, this);
                });
                mPlugins.addView(button);
            }
        }
        mPlugins.setVisibility(VISIBLE);
    }

    /** Starts a screen for a plugin; its result goes back to that plugin (see onActivityPluginResult). */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        mWaitingPlugin = plugin;
        mFragment.startActivityForResult(intent, requestCode);
    }

    /** Called by the conversation screen with the result of a screen a plugin started. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = mWaitingPlugin;
        mWaitingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
