// Part of the stand-in for RongCloud's call kit (io.rong.*), which no registry here serves: the
// stand-in's own class, not one of RongCloud's.
package io.rong.callkit;

/**
 * The other side of the call in progress, for a run or a test to play (on the main thread): it
 * answers, and the call screen gets onCallConnected; it hangs up, and the screen gets
 * onCallDisconnected with REMOTE_HANGUP. Each answers false when there is no call to act on.
 */
public final class CallPeer {

    private CallPeer() {
    }

    public static boolean answer() {
        SingleCallActivity screen = SingleCallActivity.sCurrent;
        if (screen == null) {
            return false;
        }
        screen.answered();
        return true;
    }

    public static boolean hangUp() {
        SingleCallActivity screen = SingleCallActivity.sCurrent;
        if (screen == null) {
            return false;
        }
        screen.hangUp(io.rong.calllib.RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP);
        return true;
    }
}
