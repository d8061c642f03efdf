/*
 * Maps each device request to the bytes of its frame. getCommandBytes switches on the constant and
 * calls the matching CommandCreator builder, so every call builds a new frame. For most constants
 * that call also advances the sequence number that CommandCreator shares across all frames.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.model.bp.BpPlan;

public enum CommandCode
{
    ECG_START,
    ECG_STOP,
    ECG_OPEN_SSC,
    ECG_CLOSE_SSC,

    BP_START,
    BP_STOP,
    BP_VOICE_STATUS,
    BP_OPEN_VOICE,
    BP_CLOSE_VOICE,
    BP_CREATE_PLAN,
    BP_MANUAL_RESULT,
    BP_MANUAL_RESULT_DELETE,
    BP_PLAN_RESULT,

    BP_DEVICE_STATUS,
    BP_PLAN_STATUS,

    HAND_SHOCK,
    QUERY_VERSION,
    SYNC_TIME;


    /**
     * Use this form for every constant except BP_CREATE_PLAN. For that constant it passes a null
     * plan, and createSetBpPlanCmd dereferences the plan and throws NullPointerException.
     */
    public byte[] getCommandBytes()
    {
        return getCommandBytes(null);
    }

    /**
     * Only BP_CREATE_PLAN reads object. It casts object to BpPlan, so an argument of any other
     * type throws ClassCastException; every other case ignores object.
     */
    public byte[] getCommandBytes(Object object)
    {
        switch (this) {
            case ECG_START:
                return CommandCreator.createStartEcgMeasureCmd();
            case HAND_SHOCK:
                return CommandCreator.createHandShockCmd();
            case SYNC_TIME:
                return CommandCreator.createSyncTimeCmd();
            case ECG_STOP:
                return CommandCreator.createStopEcgMeasureCmd();
            case QUERY_VERSION:
                return CommandCreator.createQueryDeviceVersionCmd();
            case ECG_OPEN_SSC:
                return CommandCreator.createOpenSSCAckCmd();
            case ECG_CLOSE_SSC:
                return CommandCreator.createStopSSCCmd();
            case BP_START:
                return CommandCreator.createStartBpMeasureCmd();
            case BP_STOP:
                return CommandCreator.createStopBpMeasureCmd();
            case BP_MANUAL_RESULT:
                return CommandCreator.createQueryBpManualResultCmd();
            case BP_MANUAL_RESULT_DELETE:
                return CommandCreator.createDeleteBpManualResultCmd();
            case BP_PLAN_RESULT:
                return CommandCreator.createQueryPlanResultCmd();
            case BP_VOICE_STATUS:
                return CommandCreator.createQueryBpVoiceStatusCmd();
            // BP_OPEN_VOICE sends 0 and BP_CLOSE_VOICE sends 1, the convention documented on
            // createSetBpVoiceStatusCmd.
            case BP_OPEN_VOICE:
                return CommandCreator.createSetBpVoiceStatusCmd((byte) 0);
            case BP_CLOSE_VOICE:
                return CommandCreator.createSetBpVoiceStatusCmd((byte) 1);
            case BP_CREATE_PLAN:
                return CommandCreator.createSetBpPlanCmd((BpPlan) object);
            case BP_DEVICE_STATUS:
                return CommandCreator.createQueryBpDeviceStatusCmd();
            case BP_PLAN_STATUS:
                return CommandCreator.createQueryBpPlanStatusCmd();
            // Every current constant has a case, so this 9-byte all-zero array is returned only
            // for a constant added without one.
            default:
                return new byte[9];
        }
    }
}
