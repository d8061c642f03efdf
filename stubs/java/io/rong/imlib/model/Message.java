// Stand-in for io.rong.imlib.model.Message of RongCloud IM, which no registry here serves.
package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's Message: a content addressed to a conversation. The stand-in's client
 * (io.rong.imkit.LocalIM) fills in sender and direction when it sends or receives it.
 */
public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private String senderUserId;
    private MessageDirection messageDirection;

    private Message(String targetId, Conversation.ConversationType type, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = type;
        this.content = content;
    }

    /**
     * @param targetId the other side: the user the message goes to, or the one it came from
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }
}
