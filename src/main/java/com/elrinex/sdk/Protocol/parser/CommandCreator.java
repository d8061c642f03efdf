/*
 * Builds the byte frames sent to the device, all on a shared layout. Each frame starts with the
 * 0x55 0xAA header, then a two-byte length equal to the frame size minus 3, then the two-byte
 * sequence number taken from the static mSeqId. An opcode byte and its parameters follow, and a
 * one-byte checksum ends the frame. Most builders increment mSeqId after building, so successive
 * frames carry increasing numbers. createHandShockCmd, createSyncTimeCmd and createOpenSSCAckCmd
 * send the current value without advancing it. Each call returns a newly allocated array.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.bp.BpPlan;

public class CommandCreator
{
    /**
     * One sequence counter shared by every builder in the process. Builders write the value before
     * incrementing, so a frame carries the pre-increment number. As a short, it wraps from 32767
     * to -32768.
     */
    private static short mSeqId;

    public static byte[] createHandShockCmd()
    {
        // Layout of the 9-byte frame: header at 0-1, length at 2-3, sequence at 4-5, opcode at 6,
        // one parameter at 7 and checksum at 8.
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];
        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        // The length field is the frame size minus 3, here 9 - 3 = 6. The same rule gives 9 for
        // the 12-byte sync frame and 13 + 2n for the plan frame.
        short length = 6;
        int offset = 2;
        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
         offset += 2;
        cmdBuff[offset++] = (byte) 0xA1;
        cmdBuff[offset++] = 0x00;

        // The checksum slot is zeroed first. The loop then adds bytes 2 through 7, everything
        // between the header and the checksum, using byte arithmetic, so the total wraps modulo
        // 256. For example, bytes summing to 0x1A7 leave 0xA7.
        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        return cmdBuff;
    }

    /**
     *  创建同步时间数据包
     */
    public static byte[] createSyncTimeCmd()
    {
        // Converts the time to whole seconds since the Unix epoch. The cast to int below keeps
        // only the low 32 bits.
        long curUtcTime = System.currentTimeMillis();
        curUtcTime = curUtcTime / 1000;

        // 12 bytes: the usual header, length and sequence, then opcode 0xA2 at 6, the four seconds
        // bytes at 7-10, and the checksum at 11.
        int cmdLength = 12;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 9;
        int offset = 2;
        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        cmdBuff[offset++] = (byte) 0xA2;
        MathUtils.int2bytes((int) curUtcTime, cmdBuff, offset, true);
        offset += 4;

        // Same checksum rule as the 9-byte frames, here summing bytes 2 through 10.
        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        return cmdBuff;
    }


    /**
     * 创建开启SSC返回包
     */
    public static byte[] createOpenSSCAckCmd()
    {
        // Opcode 0x03 with parameter 0x01 at index 7. The checksum below is written into index 8,
        // replacing the zero stored there.
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;
        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        cmdBuff[offset++] = (byte) 0x03;
        cmdBuff[offset++] = 0x01;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        // mSeqId is not advanced here, so the next frame built repeats this sequence number.
        return cmdBuff;
    }


    /**
     * 创建关闭SSC包
     */
    public static byte[] createStopSSCCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;

        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Same opcode 0x03 as createOpenSSCAckCmd but with parameter 0x00. The two frames differ
        // only at index 7, in the sequence number and in the checksum.
        cmdBuff[offset++] = 0x03;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }

        mSeqId++;
        return cmdBuff;
    }

    /**
     * 创建开始测量(ECG)数据包
     */
    public static byte[] createStartEcgMeasureCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;

        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xA3 with parameter 0x01; createStopEcgMeasureCmd sends 0xA3 with 0x00.
        // ECGCommandParser handles an incoming datProtocol 0xa3 by reporting ECG_STOP for state 0
        // and ECG_START otherwise.
        cmdBuff[offset++] = (byte) 0xA3;
        cmdBuff[offset++] = 0x01;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;


        return cmdBuff;
    }

    /**
     * 创建停止测量(ECG)数据包
     */
    public static byte[] createStopEcgMeasureCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;

        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Identical to the start frame except for the 0x00 at index 7.
        cmdBuff[offset++] = (byte) 0xA3;
        cmdBuff[offset++] = 0x00;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /**
     * 创建查询版本数据包
     */
    public static byte[] createQueryDeviceVersionCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        // Writes the length field as the raw bytes 0x06, 0x00 instead of through short2bytes.
        // Several of the query builders below do the same.
        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.int2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        cmdBuff[offset++] = (byte) 0xD0;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /********************************************************/
    //血压

    /**
     * 创建开始血压数据包
     */
    public static byte[] createStartBpMeasureCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;

        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xC0 starts the blood-pressure measurement. createStopBpMeasureCmd builds the
        // same frame with opcode 0xC1.
        cmdBuff[offset++] = (byte) 0xC0;
        cmdBuff[offset++] = 0x00;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }

        mSeqId++;
        return cmdBuff;
    }

    /**
     * 创建停止血压数据包
     */
    public static byte[] createStopBpMeasureCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;

        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        cmdBuff[offset++] = (byte) 0xC1;
        cmdBuff[offset++] = 0x00;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }

        mSeqId++;
        return cmdBuff;
    }

    /**
     * 创建发送血压声音指令状态数据包
     *
     * @param openVoice 0代表打开声音  1代表关闭声音
     */
    public static byte[] createSetBpVoiceStatusCmd(byte openVoice)
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xD9. openVoice goes into index 7 unchecked, so any byte value is sent exactly as
        // given.
        cmdBuff[offset++] = (byte) 0xD9;
        cmdBuff[offset++] = openVoice;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }

        mSeqId++;
        return cmdBuff;
    }

    /**
     * 发送测量计划数据包
     */
    public static byte[] createSetBpPlanCmd(BpPlan bpPlan)
    {
        // At most 49 intervals are sent. A larger total is cut to 49; a smaller one is sent as it
        // is.
        short maxPlanCount = 49;
        short planCount = (short) ((bpPlan.getTotalCount() < maxPlanCount) ?
                bpPlan.getTotalCount() : maxPlanCount);
        // The length counts sequence (2), opcode (1), count (2), alarm (2), start time (4) and n
        // two-byte intervals, plus 2, so that frame size = length + 3. Example: 3 intervals give
        // length 19 and a 22-byte frame. A total of 60 is capped to 49, giving 111 and 114.
        short cmd_length = (short) (13 + 2 * planCount);
        int offset = 0;
        int cmdLength = cmd_length + 3;

        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[offset++] = (byte) 0x55;
        cmdBuff[offset++] = (byte) 0xaa;

        MathUtils.short2bytes(cmd_length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        cmdBuff[offset++] = (byte) 0xD1;
        MathUtils.short2bytes(planCount, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(bpPlan.getAlarmTime(), cmdBuff, offset, true);
        offset += 2;
        // The start time is narrowed from long to int, keeping the low 32 bits.
        MathUtils.int2bytes((int) bpPlan.getStartTime(), cmdBuff, offset, true);
        offset += 4;

        // getSpaceTime() must hold at least planCount entries, otherwise the loop throws
        // ArrayIndexOutOfBoundsException. Entries beyond planCount are not sent.
        short[] space_time = bpPlan.getSpaceTime();
        for (int i = 0; i < planCount; i++) {
            MathUtils.short2bytes(space_time[i], cmdBuff, offset, true);
            offset += 2;
        }

        // The checksum covers bytes 2 through cmdLength - 2, so every interval is included. With 3
        // intervals it sums bytes 2 through 20.
        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }

        mSeqId++;

        return cmdBuff;
    }


    /**
     * 创建查询手动测量结果数据包
     */
    public static byte[] createQueryBpManualResultCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xDB with parameter 0x00 queries the manual result. createDeleteBpManualResultCmd
        // sends the same opcode with 0x01.
        cmdBuff[offset++] = (byte) 0xDB;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /**
     * 创建查询计划测量结果数据包
     */
    public static byte[] createQueryPlanResultCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xD5 with parameter 0; otherwise the frame matches the other 9-byte queries.
        cmdBuff[offset++] = (byte) 0xD5;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /**
     * 创建删除手动测量结果数据包
     */
    public static byte[] createDeleteBpManualResultCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Parameter 0x01 is all that separates this frame from the 0xDB manual-result query.
        cmdBuff[offset++] = (byte) 0xDB;
        cmdBuff[offset++] = 0x01;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /**
     * 查询血压设备状态数据包
     */
    public static byte[] createQueryBpDeviceStatusCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xD8 with parameter 0.
        cmdBuff[offset++] = (byte) 0xD8;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /**
     * 查询血压声音状态数据包
     */
    public static byte[] createQueryBpVoiceStatusCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        int offset = 2;

        cmdBuff[offset++] = 0x06;
        cmdBuff[offset++] = 0x00;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xDA with parameter 0; createSetBpVoiceStatusCmd uses opcode 0xD9 instead.
        cmdBuff[offset++] = (byte) 0xDA;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }

    /**
     * 查询血压计划状态数据包
     */
    public static byte[] createQueryBpPlanStatusCmd()
    {
        int cmdLength = 9;
        byte[] cmdBuff = new byte[cmdLength];

        cmdBuff[0] = (byte) 0x55;
        cmdBuff[1] = (byte) 0xaa;

        short length = 6;
        int offset = 2;

        // This builder writes the length through short2bytes, unlike the neighbouring queries that
        // store 0x06, 0x00 directly.
        MathUtils.short2bytes(length, cmdBuff, offset, true);
        offset += 2;
        MathUtils.short2bytes(mSeqId, cmdBuff, offset, true);
        offset += 2;
        // Opcode 0xD4 with parameter 0x00. The zero written at index 8 is replaced by the checksum
        // below.
        cmdBuff[offset++] = (byte) 0xD4;
        cmdBuff[offset++] = 0x00;
        cmdBuff[offset++] = 0x00;

        offset = cmdLength - 1;
        cmdBuff[offset] = 0;
        for (int i = 0; i < offset - 2; i++) {
            cmdBuff[offset] += cmdBuff[i + 2];
        }
        mSeqId++;

        return cmdBuff;
    }
}
