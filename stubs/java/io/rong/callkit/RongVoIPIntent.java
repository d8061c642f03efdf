// Stand-in for io.rong.callkit.RongVoIPIntent of RongCloud's call kit, which no registry here serves.
package io.rong.callkit;

/**
 * Stand-in for RongCloud's call intent actions. They are not final: an app sets its own before it
 * builds a call intent, and declares the call screen (a SingleCallActivity) for them.
 */
public class RongVoIPIntent {
    public static String RONG_INTENT_ACTION_VOIP_SINGLEAUDIO = "io.rong.intent.action.voip.SINGLEAUDIO";
    public static String RONG_INTENT_ACTION_VOIP_SINGLEVIDEO = "io.rong.intent.action.voip.SINGLEVIDEO";
}
