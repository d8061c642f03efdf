// Part of the stand-in for RongCloud IM (io.rong.*), which no registry here serves: the stand-in's
// own class, not one of RongCloud's.
package io.rong.imkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * The in-memory IM client behind the RongIM stand-in: who is connected, the conversation store
 * (messages and unread counts per conversation, kept for the user who connected last, as a
 * device's local store would be), the known user infos and the listeners the app registered.
 * RongIM is its API for the app; ConversationFragment reads the store through it; RongServer
 * plays the service's side (incoming messages, being kicked off). All of it belongs to one run of
 * the app: RongIM.init with a new application starts afresh.
 */
public final class LocalIM {

    /** Told on the main thread when messages or known user infos change. */
    public interface StoreListener {
        void onStoreChanged();
    }

    private static final class Entry {
        final List<Message> messages = new ArrayList<>();
        int unread;
        /** When the last message came, as a sequence number: the conversation list shows the newest first. */
        long last;
    }

    private static long sSequence;

    private static String sUserId;
    private static String sStoreOwner;
    private static final Map<String, Entry> sConversations = new LinkedHashMap<>();
    /** Conversations on screen now: what arrives there is read at once. */
    private static final Set<String> sOpen = new HashSet<>();
    private static final Map<IUnReadMessageObserver, Conversation.ConversationType[]> sUnreadObservers = new LinkedHashMap<>();
    private static final List<StoreListener> sStoreListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, UserInfo> sUserInfos = new HashMap<>();
    private static final Set<String> sFetching = new HashSet<>();

    static RongIM.UserInfoProvider sUserInfoProvider;
    static RongIMClient.ConnectionStatusListener sStatusListener;
    static RongIM.ConversationClickListener sClickListener;
    static RongIMClient.OnReceiveMessageListener sReceiveListener;

    private LocalIM() {
    }

    /** A new run of the app: nothing connected, stored or registered. */
    static synchronized void reset() {
        sUserId = null;
        sStoreOwner = null;
        sConversations.clear();
        sOpen.clear();
        sUnreadObservers.clear();
        sStoreListeners.clear();
        sUserInfos.clear();
        sFetching.clear();
        sUserInfoProvider = null;
        sStatusListener = null;
        sClickListener = null;
        sReceiveListener = null;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The connected user's id, or null when nobody is connected. */
    public static synchronized String currentUserId() {
        return sUserId;
    }

    static void connected(String userId) {
        synchronized (LocalIM.class) {
            if (!userId.equals(sStoreOwner)) {
                sConversations.clear();
                sStoreOwner = userId;
            }
            sUserId = userId;
        }
        statusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        changed(true);
    }

    static void disconnected(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        synchronized (LocalIM.class) {
            if (sUserId == null) {
                return;
            }
            sUserId = null;
        }
        statusChanged(status);
    }

    private static void statusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        RongIMClient.ConnectionStatusListener listener = sStatusListener;
        if (listener != null) {
            listener.onChanged(status);
        }
    }

    /** Stores a message the connected user sends; null when nobody is connected. */
    static Message send(Message message) {
        synchronized (LocalIM.class) {
            if (sUserId == null) {
                return null;
            }
            stamp(message, sUserId, Message.MessageDirection.SEND);
            Entry entry = entry(message.getConversationType(), message.getTargetId());
            entry.messages.add(message);
            entry.last = ++sSequence;
        }
        changed(false);
        return message;
    }

    /**
     * Stores a message from senderUserId to the connected user (unread unless its conversation is
     * on screen) and tells the app's receive listener and unread observers.
     */
    static Message receive(String senderUserId, Conversation.ConversationType type, MessageContent content) {
        Message message = Message.obtain(senderUserId, type, content);
        boolean unread;
        synchronized (LocalIM.class) {
            if (sUserId == null) {
                throw new IllegalStateException("no user is connected to receive the message");
            }
            stamp(message, senderUserId, Message.MessageDirection.RECEIVE);
            Entry entry = entry(type, senderUserId);
            entry.messages.add(message);
            entry.last = ++sSequence;
            unread = !sOpen.contains(key(type, senderUserId));
            if (unread) {
                entry.unread++;
            }
        }
        changed(unread);
        RongIMClient.OnReceiveMessageListener listener = sReceiveListener;
        if (listener != null) {
            listener.onReceived(message, 0);
        }
        return message;
    }

    private static void stamp(Message message, String sender, Message.MessageDirection direction) {
        message.setSenderUserId(sender);
        message.setMessageDirection(direction);
    }

    private static Entry entry(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Entry entry = sConversations.get(key);
        if (entry == null) {
            entry = new Entry();
            sConversations.put(key, entry);
        }
        return entry;
    }

    /** The messages of a conversation, oldest first. */
    public static synchronized List<Message> messages(Conversation.ConversationType type, String targetId) {
        Entry entry = sConversations.get(key(type, targetId));
        return entry == null ? new ArrayList<>() : new ArrayList<>(entry.messages);
    }

    /** The conversations of these types that hold messages, the one with the newest message first. */
    public static synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Map.Entry<String, Entry>> entries = new ArrayList<>();
        for (Map.Entry<String, Entry> e : sConversations.entrySet()) {
            for (Conversation.ConversationType type : types) {
                if (e.getKey().startsWith(type.getName() + "/") && !e.getValue().messages.isEmpty()) {
                    entries.add(e);
                }
            }
        }
        entries.sort((a, b) -> Long.compare(b.getValue().last, a.getValue().last));
        List<Conversation> out = new ArrayList<>();
        for (Map.Entry<String, Entry> e : entries) {
            String name = e.getKey().substring(0, e.getKey().indexOf('/'));
            Conversation.ConversationType type = null;
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equals(name)) {
                    type = t;
                }
            }
            List<Message> messages = e.getValue().messages;
            out.add(new Conversation(type, e.getKey().substring(name.length() + 1), e.getValue().unread,
                    messages.get(messages.size() - 1)));
        }
        return out;
    }

    /** A conversation came on screen: its messages are read, and so is what arrives while it stays. */
    public static void opened(Conversation.ConversationType type, String targetId) {
        boolean hadUnread;
        synchronized (LocalIM.class) {
            sOpen.add(key(type, targetId));
            Entry entry = sConversations.get(key(type, targetId));
            hadUnread = entry != null && entry.unread > 0;
            if (hadUnread) {
                entry.unread = 0;
            }
        }
        if (hadUnread) {
            notifyUnread();
        }
    }

    public static synchronized void closed(Conversation.ConversationType type, String targetId) {
        sOpen.remove(key(type, targetId));
    }

    static synchronized int unreadCount(Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation.ConversationType type : types) {
            for (Map.Entry<String, Entry> e : sConversations.entrySet()) {
                if (e.getKey().startsWith(type.getName() + "/")) {
                    count += e.getValue().unread;
                }
            }
        }
        return count;
    }

    static void addUnreadObserver(IUnReadMessageObserver observer, Conversation.ConversationType[] types) {
        synchronized (LocalIM.class) {
            sUnreadObservers.put(observer, types);
        }
        observer.onCountChanged(unreadCount(types));
    }

    private static void notifyUnread() {
        Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers;
        synchronized (LocalIM.class) {
            observers = new LinkedHashMap<>(sUnreadObservers);
        }
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : observers.entrySet()) {
            e.getKey().onCountChanged(unreadCount(e.getValue()));
        }
    }

    private static void changed(boolean unreadChanged) {
        if (unreadChanged) {
            notifyUnread();
        }
        onMain(() -> {
            for (StoreListener listener : sStoreListeners) {
                listener.onStoreChanged();
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void addStoreListener(StoreListener listener) {
        sStoreListeners.add(listener);
    }

    public static void removeStoreListener(StoreListener listener) {
        sStoreListeners.remove(listener);
    }

    public static RongIM.ConversationClickListener clickListener() {
        return sClickListener;
    }

    static void putUserInfo(UserInfo info) {
        synchronized (LocalIM.class) {
            sUserInfos.put(info.getUserId(), info);
        }
        changed(false);
    }

    /**
     * The known info of a user, or null. An unknown user is asked of the app's UserInfoProvider
     * once, off the main thread (the app's provider calls its server); store listeners are told
     * when the answer comes.
     */
    public static UserInfo userInfo(final String userId) {
        final RongIM.UserInfoProvider provider;
        synchronized (LocalIM.class) {
            UserInfo info = sUserInfos.get(userId);
            provider = sUserInfoProvider;
            if (info != null || provider == null || userId == null || !sFetching.add(userId)) {
                return info;
            }
        }
        new Thread(() -> {
            UserInfo info = provider.getUserInfo(userId);
            if (info != null) {
                putUserInfo(info);
            }
        }, "rong-userinfo").start();
        return null;
    }
}
