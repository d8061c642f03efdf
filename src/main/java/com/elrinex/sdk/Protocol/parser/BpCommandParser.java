/*
 * Decodes blood pressure device packets into listener callbacks. parserCommand switches on the
 * result code of a command reply and reads the payload from index + 5. It turns that payload into
 * state changes, exception text, or CommandCode events whose Bundle carries plan, status, voice or
 * result objects. parseData handles streamed packets keyed by their first byte: either live cuff
 * pressure or a batch of measurements. Every multi-byte field is read through MathUtils with the
 * flag true, and boundedCount clamps record counts sent by the device so that the loops stay
 * inside the buffer.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.TimeUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthBpDeviceDataListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BpCommandParser extends CommandParser<DfthBpDeviceDataListener> {

    public BpCommandParser(CommandParser.ParserCommandEventListener eventListener) {
        super(eventListener);
    }


    /**
     * Always returns 0, and every payload offset below is relative to index + 5. Result codes not
     * listed here produce no callback.
     */
    @Override
    protected int parserCommand(short msgId, int resultCode, int index, byte[] buffer) {
        Bundle bundle;
        switch (resultCode) {
            // Codes 5, 192 and 193 move the state listener to 11, 12 and 10; the last two first
            // raise start and stop events.
            case 5:
                mStateListener.onStateChange(11);
                break;
            case 192:
                mCommandEventListener.event(CommandCode.BP_START, null);
                mStateListener.onStateChange(12);
                break;
            case 193:
                mCommandEventListener.event(CommandCode.BP_STOP, null);
                mStateListener.onStateChange(10);
                break;
            case 7:
                // device error code -> readable description
                int status = buffer[index + 5] & 0xFF;
                String des = "";
                // The status byte was read unsigned, so values 128 to 255 stay positive and match
                // no case.
                switch (status) {
                    case 11:
                        des = "过分运动";
                        break;
                    case 14:
                        des = "系统气路漏气";
                        break;
                    case 7:
                        des = "阀门或气路漏气";
                        break;
                    case 8:
                        des = "阀门无法正常打开";
                        break;
                    case 6:
                        des = "袖带过松";
                        break;
                    case 19:
                        des = "测量超时";
                        break;
                    case 2:
                        des = "自检失败";
                        break;
                    case 15:
                        des = "系统错误";
                        break;
                    case 10:
                        des = "血压值超过了测量范围";
                        break;
                    case 13:
                        des = "运动或其它原因使信号幅度太大";
                        break;
                    case 12:
                        des = "压力超过范围";
                        break;
                    case 9:
                        des = "脉搏太弱或袖带过松";
                        break;
                }
                // Status codes with no mapped text leave des empty and raise no exception
                // callback.
                if (!des.equals("")) {
                    this.mDeviceDataListener.onMeasureException(des);
                }
                break;
            case 12:
                this.mDeviceDataListener.onBpSleep();
                break;
            case 9:
                // A failed automatic measurement reports fixed text instead of a device status.
                this.mDeviceDataListener.onMeasureException("BP自动测量失败");
                break;
            case 209:
                // Any nonzero status byte reports the plan as rejected; zero reports success under
                // the same key.
                if (buffer[index + 5] != 0) {
                    bundle = new Bundle();
                    bundle.putBoolean("BpSetPlanOk", false);
                } else {
                    bundle = new Bundle();
                    bundle.putBoolean("BpSetPlanOk", true);
                }
                this.mCommandEventListener.event(CommandCode.BP_CREATE_PLAN, bundle);
                break;
            case 212:
                BpPlan plan = new BpPlan();
                // Payload layout: total count, current count and alarm time as two-byte fields at
                // +5, +7 and +9, then a four-byte start time at +11, then one two-byte interval
                // per planned measurement from +15.
                short totalCount = MathUtils.bytes2short(buffer, index + 5, true);
                short currentCount = MathUtils.bytes2short(buffer, index + 7, true);
                short alarmTime = MathUtils.bytes2short(buffer, index + 9, true);
                int startTime = MathUtils.bytes2int(buffer, index + 11, true);
                // Intervals are capped at what fits: a totalCount of 30 with only 20 bytes after
                // +15 yields 10 intervals, and a totalCount of zero or less yields none.
                int intervalCount = boundedCount(totalCount, buffer, index + 15, 2);
                short[] intervals = new short[intervalCount];
                for (int i = 0; i < intervalCount * 2; i += 2) {
                    intervals[i / 2] = MathUtils.bytes2short(buffer, index + 15 + i, true);
                }
                plan.setStartTime(startTime, false);
                plan.setAlarmTime(alarmTime);
                plan.calcIntervalTimeByCounts(intervals);
                plan.setCurrentCount(currentCount);
                plan.setTotalCount(totalCount);

                Bundle bundle1 = new Bundle();
                // With a zero total the plan is left out, so the event carries an empty Bundle.
                if (totalCount != 0)
                    bundle1.putSerializable("QueryPlanAck", plan);
                this.mCommandEventListener.event(CommandCode.BP_PLAN_STATUS, bundle1);
                break;
            case 213:
                // 13 bytes per record: type, time, four values
                int planStartIndex = index + 5;
                // The count byte is signed, so counts of 128 or more arrive negative and
                // boundedCount returns 0.
                int planTotalResultCount = boundedCount(buffer[planStartIndex + 1], buffer, planStartIndex + 2, 13);
                ArrayList<BpResult> bpPlanResults = new ArrayList<>();
                for (int i = 0; i < planTotalResultCount; i++) {
                    int offsetM = i * 13;
                    // Relative to the record start: type at +0, time in seconds at +1, and values
                    // at +5, +7, +9 and +11. Systolic, diastolic and pulse rate come from the
                    // first, second and fourth values.
                    byte planBpType = buffer[planStartIndex + 2 + offsetM];
                    int planMeasureTime = MathUtils.bytes2int(buffer, planStartIndex + 3 + offsetM, true);
                    short[] planValue = new short[]{
                            MathUtils.bytes2short(buffer, planStartIndex + 7 + offsetM, true),
                            MathUtils.bytes2short(buffer, planStartIndex + 9 + offsetM, true),
                            MathUtils.bytes2short(buffer, planStartIndex + 11 + offsetM, true),
                            MathUtils.bytes2short(buffer, planStartIndex + 13 + offsetM, true)};
                    BpResult result = new BpResult();
                    result.setSbp(planValue[0]);
                    result.setDbp(planValue[1]);
                    result.setPulseRate(planValue[3]);
                    // A type byte with its high bit set is negative and maps to -1; every other
                    // value maps to 1.
                    result.setType((planBpType >= 0x00 ? 1L : -1L));
                    // Seconds are widened to long before scaling to milliseconds, so 3,000,000
                    // becomes 3,000,000,000 without int overflow.
                    result.setMeasureTime(planMeasureTime * 1000L);
                    bpPlanResults.add(result);
                }
                if (bpPlanResults.size() > 0) {
                    // Orders the plan results by measure time, earliest first; equal times keep
                    // their list order because Collections.sort is stable.
                    Collections.sort(bpPlanResults, new Comparator<BpResult>() {
                        @Override
                        public int compare(BpResult lhs, BpResult rhs) {
                            if (lhs.getMeasureTime() > rhs.getMeasureTime()) {
                                return 1;
                            }
                            if (lhs.getMeasureTime() < rhs.getMeasureTime()) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                }
                bundle = new Bundle();
                bundle.putSerializable("BpPlanResult", bpPlanResults);
                this.mCommandEventListener.event(CommandCode.BP_PLAN_RESULT, bundle);
                break;
            case 216:
                // Layout from +5: current time in seconds (four bytes), total and current counts,
                // then the seconds left until the next measurement; the int reads widen to long.
                long currentTime = MathUtils.bytes2int(buffer, index + 5, true);
                totalCount = MathUtils.bytes2short(buffer, index + 9, true);
                currentCount = MathUtils.bytes2short(buffer, index + 11, true);
                long nextRunTime = MathUtils.bytes2int(buffer, index + 13, true);
                // The log renders both times by multiplying seconds by 1000 and shows the
                // countdown as minutes and seconds.
                Logger.e("currentTime:" + TimeUtils.getTimeStr(currentTime*1000, "yyyy/MM/dd HH:mm:ss")
                        + ", totalCount:" + totalCount + ", currentCount:" + currentCount
                        + ", 测量倒计时:" + TimeUtils.getTimeStr(nextRunTime*1000, "mm:ss"));
                Bundle bundle2 = new Bundle();
                BpStatus bpStatus = new BpStatus();
                bpStatus.setCurrentTime(currentTime);
                bpStatus.setTotalCount(totalCount);
                bpStatus.setCurrentCount(currentCount);
                bpStatus.setNextRunTime(nextRunTime);
                bundle2.putSerializable("BpStatus", bpStatus);
                this.mCommandEventListener.event(CommandCode.BP_DEVICE_STATUS, bundle2);
                break;
            case 217:
                CommandCode code;
                // A zero byte maps to the open-voice event and any other value maps to
                // close-voice.
                if (buffer[index+5] == 0)
                    code = CommandCode.BP_OPEN_VOICE;
                else
                    code = CommandCode.BP_CLOSE_VOICE;
                this.mCommandEventListener.event(code, null);
                break;
            case 218:
                // The byte is sign-extended, so a raw 0xFF is sent as -1.
                int voiceEnable = buffer[index + 5];
                bundle = new Bundle();
                bundle.putInt("BpVoiceStatus", voiceEnable);
                this.mCommandEventListener.event(CommandCode.BP_VOICE_STATUS, bundle);
                break;
            case 219:
                int manualStartIndex = index + 5;
                // Manual results use the same 13-byte record layout as plan results, but they are
                // sent in device order without sorting.
                int manualTotalResultCount = boundedCount(buffer[manualStartIndex + 1], buffer, manualStartIndex + 2, 13);
                ArrayList<BpResult> bpManualResults = new ArrayList<>();
                for (int i = 0; i < manualTotalResultCount; i++) {
                    int offsetM = i * 13;
                    byte manualBpType = buffer[manualStartIndex + 2 + offsetM];
                    int manualMeasureTime = MathUtils.bytes2int(buffer, manualStartIndex + 3 + offsetM, true);
                    short[] manualValue = new short[]{
                            MathUtils.bytes2short(buffer, manualStartIndex + 7 + offsetM, true),
                            MathUtils.bytes2short(buffer, manualStartIndex + 9 + offsetM, true),
                            MathUtils.bytes2short(buffer, manualStartIndex + 11 + offsetM, true),
                            MathUtils.bytes2short(buffer, manualStartIndex + 13 + offsetM, true)};
                    BpResult result = new BpResult();
                    result.setSbp(manualValue[0]);
                    result.setDbp(manualValue[1]);
                    result.setPulseRate(manualValue[3]);
                    result.setType((manualBpType >= 0x00 ? 1L : -1L));
                    result.setMeasureTime(manualMeasureTime * 1000L);
                    bpManualResults.add(result);
                }
                // An empty list is still sent when no records fit.
                bundle = new Bundle();
                bundle.putSerializable("BpManualResult", bpManualResults);
                this.mCommandEventListener.event(CommandCode.BP_MANUAL_RESULT, bundle);
                break;
        }
        return 0;
    }

    /**
     * Returns how many whole records of recordSize bytes fit between start and the end of buffer,
     * capped at count; a 40-byte buffer with start 7 and size 13 fits 2. Non-positive counts,
     * negative starts and starts past the end give 0.
     */
    private static int boundedCount(int count, byte[] buffer, int start, int recordSize) {
        if (count <= 0 || start < 0 || start > buffer.length) {
            return 0;
        }
        return Math.min(count, (buffer.length - start) / recordSize);
    }

    /**
     * Returns 1 for packet types 7 and 8 and 0 for any other type.
     */
    @Override
    protected int parseData(byte[] data, int index, int len) {
        switch (data[index]) {
            case 7:
                // The raw pressure is divided by 12.6 and truncated, so both 1260 and 1270 become
                // 100.
                int cuffPre = MathUtils.bytes2short(data, index + 3, true);
                int cuff = (int) (cuffPre / 12.6f);
                Bundle b = new Bundle();
                b.putInt("BpCurrentPressure", cuff);
                mDeviceDataListener.onDataChanged((short) cuff);
                return 1;
            case 8:
                // The batch count sits at index + 1 and the records begin at index + 2, using the
                // plan-result layout.
                int count = boundedCount(data[index + 1], data, index + 2, 13);
                ArrayList<BpResult> bpPlanResults = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    int offset = i * 13;
                    byte bpType = data[index + 2 + offset];
                    int measureTime = MathUtils.bytes2int(data, index + 3 + offset, true);
                    short[] value = new short[]{
                            MathUtils.bytes2short(data, index + 7 + offset, true),
                            MathUtils.bytes2short(data, index + 9 + offset, true),
                            MathUtils.bytes2short(data, index + 11 + offset, true),
                            MathUtils.bytes2short(data, index + 13 + offset, true)};
                    BpResult result = new BpResult();
                    result.setSbp(value[0]);
                    result.setDbp(value[1]);
                    result.setPulseRate(value[3]);
                    result.setType((bpType >= 0x00 ? 1L : -1L));
                    result.setMeasureTime(measureTime * 1000L);
                    bpPlanResults.add(result);
                }
                if (bpPlanResults.size() > 0) {
                    // Only the first element after MathUtils.sortBpDatas reaches the listener, and
                    // an empty batch produces no callback.
                    MathUtils.sortBpDatas(bpPlanResults);
                    this.mDeviceDataListener.onResultData(bpPlanResults.get(0));
                }
                return 1;
            default:
                break;
        }
        return 0;
    }
}
