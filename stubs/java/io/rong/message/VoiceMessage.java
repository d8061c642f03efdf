// Stand-in for io.rong.message.VoiceMessage of RongCloud IM, which no registry here serves.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud's voice message: a recorded file and its length in seconds (the
 * stand-in shows the length and keeps no more).
 */
public class VoiceMessage extends MessageContent {

    private final int duration;

    private VoiceMessage(Uri uri, int duration) {
        this.duration = duration;
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public int getDuration() {
        return duration;
    }
}
