// Stand-in for io.rong.imlib.model.Conversation of RongCloud IM, which no registry here serves.
package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's Conversation: its type (the two kinds the app uses), the other side,
 * the unread count and the latest message, as the conversation list shows them.
 */
public class Conversation {

    private final ConversationType conversationType;
    private final String targetId;
    private final int unreadMessageCount;
    private final Message latestMessage;

    public Conversation(ConversationType conversationType, String targetId, int unreadMessageCount, Message latestMessage) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.unreadMessageCount = unreadMessageCount;
        this.latestMessage = latestMessage;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /** The content of the newest message. */
    public MessageContent getLatestMessage() {
        return latestMessage == null ? null : latestMessage.getContent();
    }

    public enum ConversationType {
        /** 单聊 */
        PRIVATE("private"),
        /** 系统消息 */
        SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The name used in conversation URIs, e.g. rong://<package>/conversation/private. */
        public String getName() {
            return name;
        }
    }
}
