// Stand-in for io.rong.calllib.RongCallSession of RongCloud's call kit, which no registry here serves.
package io.rong.calllib;

/**
 * Stand-in for RongCloud's call session: who called whom, with which media, and since when the
 * call is connected (0 until then).
 */
public class RongCallSession {

    private final String callerUserId;
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private long activeTime;

    public RongCallSession(String callerUserId, String targetId, RongCallCommon.CallMediaType mediaType) {
        this.callerUserId = callerUserId;
        this.targetId = targetId;
        this.mediaType = mediaType;
    }

    public String getCallerUserId() {
        return callerUserId;
    }

    /** The other side of the call. */
    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(long activeTime) {
        this.activeTime = activeTime;
    }
}
