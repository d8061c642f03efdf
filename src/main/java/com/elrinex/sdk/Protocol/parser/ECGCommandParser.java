/*
 * Decodes ECG traffic from the device and passes it to the listener. parseData switches on the
 * control byte at offset. Packets 0x01 and 11 carry eight channels that are expanded into twelve
 * leads. Packets 10, 13 and 14 carry fifty single-channel samples in different packings, plus six
 * sportData values. Each decoded block is wrapped in an EcgDataTransmitted and handed to
 * mDeviceDataListener.onDataChanged. parserCommand handles status frames selected by datProtocol:
 * battery level, lead bits, SOS state and measurement start/stop, the last reported through
 * mCommandEventListener. mDeviceDataListener, mCommandEventListener and mSeqId are inherited
 * fields, not declared here.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public class ECGCommandParser extends CommandParser<DfthTwelveDeviceDataListener>
{
    private boolean mLeaderOut;

    public ECGCommandParser(ParserCommandEventListener listener) {
        super(listener);
    }

    /**
     * Returns 1 for each recognised control byte (0x01, 10, 11, 13, 14) and 0 for any other byte.
     * It returns 1 even when the size check of 0x01 or 11 fails and nothing is delivered. end
     * serves only to compute dataLength.
     */
    @Override
    protected int parseData(byte[] data, int offset, int end) {
        int packetCtrl = data[offset];
        int dataLength = end - offset;


        //12导联
        if (packetCtrl == 0x01) {
            // Header of the multi-channel packets: float eDiv at offset+5..8, channel count at
            // offset+9, point count at offset+10..11, samples from offset+12.
            int chNum = data[offset + 9];
            float eDiv = MathUtils.bytes2float(data, offset + 5, true);
            short pointNum = MathUtils.bytes2short(data, offset + 10, true);

            // Accepts only 8 channels and a non-negative point count whose 16 bytes per point fit
            // in data. The check uses data.length, not end. Example: at offset 0, 10 points need
            // 12 + 10*8*2 = 172 bytes.
            if (chNum == 8 && pointNum >= 0
                    && offset + 12 + pointNum * chNum * 2 <= data.length) {
                int sampling = 250;
                ECGMeasureData ecgData = new ECGMeasureData(12, pointNum, eDiv, sampling);
                short[] originData = new short[8];
                // Samples are interleaved point by point, so channel j of point i sits at offset +
                // 12 + (i*8 + j)*2. dataIndex1 runs on across both loops to produce that index.
                int dataIndex1 = 0;
                for (int i = 0; i < pointNum; i++) {
                    for (int j = 0; j < chNum; j++) {
                        originData[j] = MathUtils.bytes2short(data,
                                offset + 12 + (dataIndex1++) * 2, true);
                    }

                    // Leads 0-5 come from channels 0 and 1 only; leads 6-11 copy channels 2-7.
                    // Example: ch0 = 100 and ch1 = 300 give 100, 300, 200, -200, 100 - 150 = -50
                    // and 300 - 50 = 250. Integer division truncates, so ch1 = 301 also gives -50
                    // for lead 4.
                    ecgData.setData(0, i, originData[0]);
                    ecgData.setData(1, i, originData[1]);
                    ecgData.setData(2, i, (short) (originData[1] - originData[0]));
                    ecgData.setData(3, i, (short) -((originData[1] + originData[0]) / 2));
                    ecgData.setData(4, i, (short) (originData[0] - originData[1] / 2));
                    ecgData.setData(5, i, (short) (originData[1] - originData[0] / 2));
                    ecgData.setData(6, i, (short) (originData[2] - 0));
                    ecgData.setData(7, i, (short) (originData[3] - 0));
                    ecgData.setData(8, i, (short) (originData[4] - 0));
                    ecgData.setData(9, i, (short) (originData[5] + 0));
                    ecgData.setData(10, i, (short) (originData[6] + 0));
                    ecgData.setData(11, i, (short) (originData[7] + 0));

                }

                EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                ecgDataTransmitted.setEcgData(ecgData);
                mDeviceDataListener.onDataChanged(ecgDataTransmitted);
            }
        } else if (packetCtrl == 10) {
            short dextraData = MathUtils.bytes2short(data, offset + 1, true);
            ECGMeasureData ecgData = new ECGMeasureData(1, 50, 81.243f, 250);

            // 每3个字节存放两个12位采样点, 以dextraData为基准值
            for (int i = 0; i < 25; i++) {
                // Group i of three bytes starts at offset+3+3i. The 25 groups fill samples 0-49,
                // two samples per group.
                int nIdx = offset + 3 + i * 3;
                byte b1 = data[nIdx];
                byte b2 = data[nIdx + 1];
                byte b3 = data[nIdx + 2];
                // The even sample is b1 plus the low nibble of b2 as bits 8-11. The odd sample is
                // the high nibble of b2 plus b3 shifted left by 4. Example: b1 = 0x34, b2 = 0x12,
                // b3 = 0x05 give even 0x234 = 564 and odd 0x01 + 0x50 = 81, each then added to
                // dextraData.
                ecgData.setData(0, i * 2,
                        (short) ((short) ((b1 & 0xff) + ((b2 & 0x0f) << 8)) + dextraData));
                ecgData.setData(0, i * 2 + 1,
                        (short) ((short) (((b2 & 0xf0) >> 4) + (b3 << 4)) + dextraData));
            }

            if (dataLength == 92) {
                byte addval = data[offset + 3 + 25 * 3 + 12];
            }
            // The six sportData shorts follow the 75 sample bytes and occupy offset+78 through
            // offset+89.
            short sportData[] = new short[6];
            for (int i = 0; i < 6; i++) {
                sportData[i] = MathUtils.bytes2short(data, offset + 3 + 25 * 3 + i * 2, true);
            }
            if (mDeviceDataListener != null) {
                EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                ecgDataTransmitted.setEcgData(ecgData);
                ecgDataTransmitted.setSportData(sportData);
                mDeviceDataListener.onDataChanged(ecgDataTransmitted);
            }
        } else if (packetCtrl == 11) {
            // Same header as packet 0x01, but every point after the first is one signed byte per
            // channel.
            int chNum = data[offset + 9];
            float eDiv = MathUtils.bytes2float(data, offset + 5, true);
            short pointNum = MathUtils.bytes2short(data, offset + 10, true);

            // Size check for the delta form: 16 bytes for the first point, then 8 per later point,
            // measured against data.length. Example: 10 points need 12 + 16 + 9*8 = 100 bytes from
            // offset; 0 points need only the 12-byte header.
            if (chNum == 8 && pointNum >= 0
                    && offset + 12 + (pointNum > 0 ? chNum * 2 + (pointNum - 1) * chNum : 0)
                    <= data.length) {
                int sampling = 250;
                ECGMeasureData ecgData = new ECGMeasureData(12, pointNum, eDiv, sampling);
                short[] originData = new short[8];
                int nIdx = offset + 12;

                for (int i = 0; i < pointNum; i++) {
                    // The first point is absolute. Each later point adds a signed byte per channel
                    // to the previous value, and the cast wraps the result as a short. Example:
                    // channel 0 at 1000 followed by byte 0xFD (-3) gives 997.
                    if (i == 0) {
                        for (int j = 0; j < chNum; j++) {
                            originData[j] = MathUtils.bytes2short(data, nIdx, true);
                            nIdx += 2;
                        }
                    } else {
                        for (int j = 0; j < chNum; j++) {
                            originData[j] = (short) (originData[j] + data[nIdx++]);
                        }
                    }

                    // Same twelve-lead expansion as packet 0x01; the added or subtracted zeros
                    // change nothing.
                    ecgData.setData(0, i, originData[0]);
                    ecgData.setData(1, i, originData[1]);
                    ecgData.setData(2, i, (short) (originData[1] - originData[0]));
                    ecgData.setData(3, i, (short) -((originData[1] + originData[0]) / 2));
                    ecgData.setData(4, i, (short) (originData[0] - originData[1] / 2));
                    ecgData.setData(5, i, (short) (originData[1] - originData[0] / 2));
                    ecgData.setData(6, i, (short) (originData[2] - 0));
                    ecgData.setData(7, i, (short) (originData[3] - 0));
                    ecgData.setData(8, i, (short) (originData[4] - 0));
                    ecgData.setData(9, i, (short) (originData[5] - 0));
                    ecgData.setData(10, i, (short) (originData[6] - 0));
                    ecgData.setData(11, i, (short) (originData[7] + 0));
                }


                EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                ecgDataTransmitted.setEcgData(ecgData);
                mDeviceDataListener.onDataChanged(ecgDataTransmitted);
            }
        } else if (packetCtrl == 13) {
            short dextraData = MathUtils.bytes2short(data, offset + 1, true);
            ECGMeasureData ecgData = new ECGMeasureData(1, 50, 81.243f, 250);

            // Fifty plain two-byte samples starting at offset+3, stored as read with no base
            // added.
            for (short i = 0; i < 50; i++) {
                dextraData = MathUtils.bytes2short(data, offset + 3 + i * 2, true);
                ecgData.setData(0, i, dextraData);
            }
            // sportData starts at offset+103, right after the 100 sample bytes.
            short sportData[] = new short[6];
            for (int i = 0; i < 6; i++) {
                sportData[i] = MathUtils.bytes2short(data, offset + 3 + 50 * 2 + i * 2, true);
            }

            byte addval = data[offset + 3 + 50 * 2 + 12];
            if (mDeviceDataListener != null) {
                EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                ecgDataTransmitted.setEcgData(ecgData);
                ecgDataTransmitted.setSportData(sportData);
                mDeviceDataListener.onDataChanged(ecgDataTransmitted);
            }
        } else if (packetCtrl == 14) {
            short dextraData = MathUtils.bytes2short(data, offset + 1, true);
            ECGMeasureData ecgData = new ECGMeasureData(1, 50, 81.243f, 250);


            // Each of the 50 signed bytes from offset+3 is a delta added to a running value, which
            // the compound assignment wraps as a short. Example: a start of 500 followed by bytes
            // 2 and 0xFF gives 502, then 501.
            for (int i = 0; i < 50; i++) {
                dextraData += data[offset + 3 + i];
                ecgData.setData(0, i, dextraData);
            }
            byte addval = data[offset + 3 + 50 + 12];
            // sportData starts at offset+53, right after the 50 delta bytes.
            short sportData[] = new short[6];
            for (int i = 0; i < 6; i++) {
                sportData[i] = MathUtils.bytes2short(data, offset + 3 + 50 * 1 + i * 2, true);
            }

            if (mDeviceDataListener != null) {
                EcgDataTransmitted ecgDataTransmitted = EcgDataTransmitted.create();
                ecgDataTransmitted.setEcgData(ecgData);
                ecgDataTransmitted.setSportData(sportData);
                mDeviceDataListener.onDataChanged(ecgDataTransmitted);
            }
        } else {
            return 0;
        }

        return 1;
    }

    /**
     * Handles status frames by datProtocol, reading the payload at indx+5; packetSerial is not
     * consulted. iRet stays 0 on every path, so the return value does not show whether a code was
     * handled.
     */
    @Override
    protected int parserCommand(short packetSerial, int datProtocol, int indx, byte[] valbuf) {
        int iRet = 0;

        if (datProtocol == 5) {
            //不做处理
        } else if (datProtocol == 4) {
            //电池电量
            int nBatteryLevel = valbuf[indx + 5] & 0xff;
            // The level is masked to an unsigned 0-255, so a byte 0x9C reports 156, not -100.
            mDeviceDataListener.onBatteryChanged(nBatteryLevel);
        } else if (datProtocol == 2) {
            //导联状态
            {
                // Maps the 16 lead bits to flags: bit 0 to index 0, bits 1 and 2 to indices 2 and
                // 3, bit 8 to index 4, bits 11-15 to indices 5-9. Index 1 is never set, and bits
                // 3-7, 9 and 10 are ignored.
                int nLeaderVal = MathUtils.bytes2short(valbuf, indx + 5, true);
                boolean bLeaderStatus[] = new boolean[10];

                // havesh and havesl record bits 1 and 2 for the collapse step after the loop.
                int havesh = 0;
                int havesl = 0;
                for (int mv = 0; mv < 16; mv++) {
                    switch (mv) {
                        case 0:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[0] = true;
                            }
                            break;
                        case 1:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                havesh = 1;
                                bLeaderStatus[2] = true;
                            }
                            break;
                        case 2:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                havesl = 1;
                                bLeaderStatus[3] = true;
                            }
                            break;
                        case 8:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[4] = true;
                            }
                            break;
                        case 11:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[5] = true;
                            }
                            break;
                        case 12:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[6] = true;
                            }
                            break;
                        case 13:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[7] = true;
                            }
                            break;
                        case 14:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[8] = true;
                            }
                            break;
                        case 15:
                            if ((nLeaderVal & (1 << mv)) != 0) {
                                bLeaderStatus[9] = true;
                            }
                            break;
                        default:
                            break;
                    }
                }

                // If bit 1 is set, alone or with bit 2, the first or third branch passes the array
                // to ECGUtils.clearBoolean with false and then sets index 2. If only bit 2 is set,
                // the second branch does the same with index 3. With neither bit set, the flags
                // are reported as decoded. Example: 0x0107 sets indices 0, 2, 3 and 4 in the loop,
                // then takes the first branch.
                if (havesh == 1 && havesl == 1) {
                    ECGUtils.clearBoolean(bLeaderStatus, false);
                    bLeaderStatus[2] = true;
                } else if (bLeaderStatus[3]) {
                    ECGUtils.clearBoolean(bLeaderStatus, false);
                    bLeaderStatus[3] = true;
                } else if (bLeaderStatus[2]) {
                    ECGUtils.clearBoolean(bLeaderStatus, false);
                    bLeaderStatus[2] = true;
                }

                iRet = 0;
                mDeviceDataListener.onLeaderStatusChanged(bLeaderStatus);
            }
        } else if (datProtocol == 3) {
            // SOS is true only when the payload byte is exactly 1; any other value reports false.
            // Code 0xa5 below is handled the same way.
            boolean sos = (valbuf[indx + 5] == 1);
            mDeviceDataListener.onSosStatus(sos);
        } else if (datProtocol == 0xa5) {
            boolean sos = (valbuf[indx + 5] == 1);
            mDeviceDataListener.onSosStatus(sos);
        } else if (datProtocol == 0xa3) {
            // A state of 0 resets mSeqId to -1 and reports ECG_STOP; any nonzero state reports
            // ECG_START. The event always carries a null payload.
            byte state = valbuf[indx + 5];
            if (state == 0) {
                mSeqId = -1;
            }
            CommandCode commandCode = state == 0 ? CommandCode.ECG_STOP : CommandCode.ECG_START;
            mCommandEventListener.event(commandCode, null);
        }

        return iRet;
    }
}
