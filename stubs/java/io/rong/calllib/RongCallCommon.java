// Stand-in for io.rong.calllib.RongCallCommon of RongCloud's call kit, which no registry here serves.
package io.rong.calllib;

/**
 * Stand-in for RongCloud's call constants: the media of a call and why it ended.
 */
public class RongCallCommon {

    public enum CallMediaType {
        AUDIO, VIDEO
    }

    public enum CallDisconnectedReason {
        /** This side hung up. */
        HANGUP,
        /** The other side hung up. */
        REMOTE_HANGUP,
        /** The call could not start: nobody is connected to the IM service. */
        NOT_CONNECTED
    }
}
