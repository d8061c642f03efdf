// Stand-in for io.rong.callkit.RongCallKit of RongCloud's call kit, which no registry here serves.
package io.rong.callkit;

import android.content.Context;

/**
 * Stand-in for RongCloud's RongCallKit: only isInVoipCall.
 */
public class RongCallKit {

    /** Whether a call screen of this run of the app holds a call that has not ended. */
    public static boolean isInVoipCall(Context context) {
        SingleCallActivity current = SingleCallActivity.sCurrent;
        return current != null && current.getApplicationContext() == context.getApplicationContext();
    }
}
