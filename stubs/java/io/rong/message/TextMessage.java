// Stand-in for io.rong.message.TextMessage of RongCloud IM, which no registry here serves.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's text message: the text, and an extra string the sender may attach (the
 * app's server puts a notice as JSON there).
 */
public class TextMessage extends MessageContent {

    private final String content;
    private String extra;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
