// Part of the stand-in for RongCloud IM (io.rong.*), which no registry here serves: the stand-in's
// own class, not one of RongCloud's.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * RongCloud's service side, for a run or a test to play: the tokens the service gives out, and
 * what it sends the connected client (a message from another user, being kicked off).
 */
public final class RongServer {

    private static final String TOKEN_PREFIX = "rong-token:";

    private RongServer() {
    }

    /**
     * The token the service gives a user (the app's server hands it to the app as ryToken):
     * "rong-token:" followed by the user's id.
     */
    public static String tokenFor(String userId) {
        return TOKEN_PREFIX + userId;
    }

    /** The user a token was given to, or null when it is not such a token. */
    static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
            return null;
        }
        return token.substring(TOKEN_PREFIX.length());
    }

    /**
     * Delivers a message from senderUserId to the connected user, as the service does: it is
     * stored in the conversation with the sender (unread unless on screen), then the app's
     * OnReceiveMessageListener and unread observers are told, on the calling thread.
     *
     * @throws IllegalStateException when no user is connected
     */
    public static Message deliver(String senderUserId, Conversation.ConversationType type, MessageContent content) {
        return LocalIM.receive(senderUserId, type, content);
    }

    /** The connected user logged in on another device: the connection ends with KICKED_OFFLINE_BY_OTHER_CLIENT. */
    public static void kickOffline() {
        LocalIM.disconnected(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }
}
