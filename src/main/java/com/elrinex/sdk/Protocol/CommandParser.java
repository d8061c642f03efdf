/*
 * Reassembles a device byte stream into framed packets and acts on them. parse appends incoming
 * bytes to a 4 KB buffer. parsePackage then finds a 0x55 0xAA header, reads a length, a sequence
 * id and a command byte, checks a trailing byte-sum checksum and handles the packet. It recurses
 * until no complete packet remains, then moves leftover bytes to the buffer's front. Handshake,
 * version, time-sync and data packets are handled here; other commands and data payloads go to
 * subclass hooks.
 */
package com.elrinex.sdk.Protocol;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.parser.BpCommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ECGCommandParser;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

/**
 * 命令解析，解析设备传入的数据包，并返回解析结果。
 */

public abstract class CommandParser<T extends DfthDeviceDataListener> {

    protected ParserCommandEventListener mCommandEventListener;
    protected T mDeviceDataListener;
    protected DfthDeviceStateListener mStateListener;

    /**
     * The bytes not yet parsed are mBytes[mStart, mEnd).
     */
    private int mStart = 0;
    private int mEnd = 0;

    /**
     * A value of -1 means the next sequence id is accepted whatever it is.
     */
    protected int mSeqId = -1;

    private byte[] mBytes = null;

    protected int mState = WAIT_HAND_SHOCK;

    /**
     * Set from the first payload byte of each 0xA1 packet; the values 6 and 2 turn checksum
     * checking off.
     */
    protected int mDeviceType;

    public static final int WAIT_HAND_SHOCK = 0X01;
    public static final int HAND_SHOCK_OK = 0X02;

    public CommandParser(ParserCommandEventListener listener) {
        this.mCommandEventListener = listener;
        init();
    }

    public void bindDataListener(T listener) {
        this.mDeviceDataListener = listener;
    }

    public void bindStateListener(DfthDeviceStateListener listener) {
        this.mStateListener = listener;
    }

    public int getState() {
        return mState;
    }

    /**
     * Type 6 gives BpCommandParser, 7 or 8 gives ECGCommandParser, and any other type gives null,
     * so callers must check the result.
     */
    public static CommandParser createParser(int deviceType, ParserCommandEventListener listener) {
        if (deviceType == 6) {
            return new BpCommandParser(listener);
        } else if (deviceType == 7 || deviceType == 8) {
            return new ECGCommandParser(listener);
        } else {
            return null;
        }
    }

    private void init() {
        this.mBytes = new byte[1024 * 4];
        this.mStart = this.mEnd = 0;
        this.mState = WAIT_HAND_SHOCK;
    }

    private void checkSeqId(int seqId) {
        // An id is accepted if it follows the held one or if none is held. After 0xFFFF the held
        // id becomes -1, so the wrapped-around id that comes next is accepted. A gap leaves mSeqId
        // unchanged.
        if (this.mSeqId + 1 == seqId || this.mSeqId == -1) {
            if (seqId == 0X0FFFF) {
                this.mSeqId = -1;
            } else {
                this.mSeqId = seqId;
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("SeqidErrorBefore", String.valueOf(mSeqId));
            bundle.putString("SeqidErrorAfter", String.valueOf(seqId));
        }
    }

    public synchronized int parse(byte[] buffers, int start, int count) {
        try {
            // count is used as an end index, so start 2 and count 10 append 8 bytes. A copy that
            // would overrun the 4096-byte buffer throws, and the catch then drops every buffered
            // byte.
            System.arraycopy(buffers, start, this.mBytes, this.mEnd, count - start);
            this.mEnd += count - start;
            return parsePackage();
        } catch (Exception e) {
            Logger.e(e, null);
            this.mEnd = this.mStart = 0;
        }
        return -1;
    }

    private int parsePackage() {

        int packLength = mEnd - mStart;

        if (packLength < 4) {
            return -1;
        }

        int returnValue = -1;

        int syncStart = this.mStart;

        // 查找包头 0x55 0xAA
        boolean syncFound = false;
        for (int i = this.mStart; i + 1 < mEnd; i++) {
            if (mBytes[i] != (byte) 0x55 || mBytes[i + 1] != (byte) 0xAA) {
                continue;
            }

            syncStart = i;
            syncFound = true;
            break;
        }

        // With no header, at most 10 bytes are kept, so a header split across reads can still
        // complete; beyond that the buffer is emptied.
        if (!syncFound) {
            if (mEnd > 10) {
                mEnd = mStart = 0;
            }
            return -1;
        }

        packLength = mEnd - syncStart;

        // 包头、长度、序号和命令共 7 字节
        if (packLength < 7) {
            return -1;
        }

        int i = 2;

        short packageSize = MathUtils.bytes2short(this.mBytes, syncStart + i, true);
        // An implausible length marks a false header, so the scan resumes after it. A frame needs
        // 3 + packageSize bytes: for size 5 that is header 2, length 2, sequence 2 and command 1,
        // with the checksum at offset 7, giving 8 bytes.
        if (packageSize > 1000 || packageSize < 5) {
            this.mStart = syncStart + i;
            return -1;
        } else if (packLength < 3 + packageSize)
            return -1;

        i += 2;

        short seqId = MathUtils.bytes2short(this.mBytes, syncStart + i, true);

        i += 2;

        // The command sits at offset 6; after i++ the index 7 marks the payload start.
        int command = (int) mBytes[syncStart + i] & 0xff;
        i++;
        int length = packageSize;

        // 包长度从长度字段起算，其后一字节为校验和
        int endByte = syncStart + 2 + length;

        // On a mismatch, the bad header and length are skipped, the error is logged and written to
        // a file, and the search restarts.
        if (!checkSum(syncStart + 2, endByte)) {
            this.mStart = syncStart + 4;
            Logger.e("check sum error!!! 包id是： " + seqId);
            FileUtils.writeFile(seqId + "   校验和通不过", FileUtils.PROGRAM_ROOT_PATH, "新12导校验和不通过");
            return parsePackage();
        }

        // 握手完成前只处理握手包
        if (mState != WAIT_HAND_SHOCK || command == 0xA1) {
            // Packets skipped before the handshake are still consumed, because mStart moves past
            // them below.
            switch (command) {
                case 0xA1:

                    mDeviceType = mBytes[syncStart + i];
                    if (mState == WAIT_HAND_SHOCK) {
                        setState(HAND_SHOCK_OK);
                        this.mCommandEventListener.event(CommandCode.HAND_SHOCK, null);
                    }
                    break;

                case 0xD0:
                    int count = 0;
                    // Counts the non-zero bytes among up to 8 payload bytes, then decodes that
                    // many bytes from the payload start as ASCII. A failed decode leaves an empty
                    // version.
                    for (int j = 0; j < 8 && syncStart + 7 + j < endByte; j++) {
                        if (mBytes[syncStart + 7 + j] != (byte) 0x00) {
                            count++;
                        }
                    }
                    String versionString = "";

                    try {
                        versionString = new String(mBytes, syncStart + 7, count, "ASCII");
                    } catch (Exception e) {
                        Logger.e(e, null);
                    }
                    Bundle bundle_version = new Bundle();
                    bundle_version.putString("DeviceVersion", versionString);
                    this.mCommandEventListener.event(CommandCode.QUERY_VERSION, bundle_version);
                    break;

                case 0x01:
                    checkSeqId(getUnsignedByte(seqId));
                    // The subclass gets the payload start and the buffer end, not endByte.
                    returnValue = parseData(mBytes, syncStart + i, mEnd);
                    break;
                case 0xA2:
                    this.mCommandEventListener.event(CommandCode.SYNC_TIME, null);
                    break;
                default:
                    returnValue = parserCommand(seqId, command, syncStart + 2, mBytes);
                    break;
            }
        }

        this.mStart = endByte + 1;

        // Later packets are parsed recursively, and the larger result is kept, so a trailing -1
        // cannot hide an earlier packet's result.
        int ret = parsePackage();
        returnValue = Math.max(returnValue, ret);

        // Leftover partial bytes are moved to index 0, leaving room for the next append in parse.
        if (this.mStart == mEnd) {
            mStart = mEnd = 0;
        } else {
            int nPackRemains = mEnd - mStart;

            if (nPackRemains > 0 && nPackRemains < mBytes.length) {
                System.arraycopy(mBytes, mStart, mBytes, 0, nPackRemains);
            }

            mStart = 0;
            mEnd = nPackRemains > 0 ? nPackRemains : 0;
        }

        return returnValue;
    }

    private boolean checkSum(int packageStart, int packageEnd) {

        boolean checkResult = true;

        // 设备类型 6 和 2 不做校验
        if (this.mDeviceType == 6 || this.mDeviceType == 2) {
            return true;
        }

        byte checkSum = (byte) 0;
        // The sum wraps as a byte, that is modulo 256, over the length, sequence, command and
        // payload bytes.
        for (int i = packageStart; i < packageEnd; i++) {
            checkSum += mBytes[i];
        }

        checkResult = (mBytes[packageEnd] == checkSum) ? true : false;

        if (!checkResult) {
            Logger.e("校验和不对:device = " + mBytes[packageEnd] + ", android=" + checkSum + ", begin = "
                    + mBytes[packageStart] + " "  + mBytes[packageStart + 1] + ", command = " + mBytes[packageStart + 4]);
        }
        return checkResult;
    }

    private int getUnsignedByte(short value) {
        // Widens the signed short to the range 0 to 65535; for example -1 becomes 65535.
        return value & 0x0FFFF;
    }

    /**
     * Called for 0x01 packets once the sequence id has been checked.
     */
    protected abstract int parseData(byte[] source, int start, int end);

    public void setState(int state) {
        mState = state;
    }

    /**
     * Called for any other command, with start at the length field; its result joins the max taken
     * in parsePackage.
     */
    protected abstract int parserCommand(short seqId, int command_id, int start, byte[] source);

    /**
     * Receives handshake, version and time-sync events; the version arrives under the
     * DeviceVersion bundle key.
     */
    public interface ParserCommandEventListener {
        void event(CommandCode command, Bundle data);
    }
}
