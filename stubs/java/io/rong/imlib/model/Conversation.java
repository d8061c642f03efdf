// Stand-in for io.rong.imlib.model.Conversation of RongCloud IM, which no registry here serves.
package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's Conversation: only its type, with the two kinds the app uses.
 */
public class Conversation {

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
