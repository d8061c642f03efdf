/*
 * Drives one measurement session with a three-in-one meter over Bluetooth LE for DeviceUaActivity.
 * startScan looks for a device matching THREE_MIX_ONE; the first result stops the scan and
 * connects through the controller returned by DeviceConfig.selectBloodSugar, and one second after
 * connecting the current clock is written to the meter. onCharacteristicChanged then parses
 * notification frames and hands finished UA readings, and 0xEF measurement frames, to the
 * activity's processData. The device field is the shared connection state: null means a scan
 * result may connect, and a disconnect resets it to null. Scan timeouts and connection errors both
 * end in the detection dialog, a UI reset and an optional spoken timeout message.
 */
package com.norravex.business.health.device.activity.ua;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.util.Log;

import com.norravex.R;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.DeviceNameConstant;
import com.norravex.business.health.device.activity.IThreeMixOne;
import com.norravex.business.health.device.activity.bloodsugar.DeviceBloodSugarActivity;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

/**
 * bBox尿酸
 */

class BBoxThreeMixOneUAImp implements IThreeMixOne {
    /**
     * Screen that receives readings and UI resets; its isSelected state tells the scan callback
     * whether a detection is still running.
     */
    DeviceUaActivity mContext;
    /**
     * Connected or chosen meter; null means the next scan result may be taken. Comes from the
     * activity's device field, which is still null when onCreate builds this object.
     */
    BluetoothDevice device;

    BBoxThreeMixOneUAImp(DeviceUaActivity mContext, BluetoothDevice device) {
        this.mContext = mContext;
        this.device = device;
    }

    @Override
    public void onDestroy() {
        // Disconnects, stops scanning, then removes the shared controller from FastBluetooth, so
        // no connection or scan outlives the screen.
        DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).disconnect();
        FastBluetooth.getFastBluetooth().stopScan();
        FastBluetooth.getFastBluetooth().deleteLiteDeviceController(DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()));
    }

    @Override
    public void startScan() {
        // Results arrive in scanCallback, which is built with the THREE_MIX_ONE name constant.
        FastBluetooth.getFastBluetooth().startLeScan(mContext, scanCallback);
    }

    @Override
    public void stopScan() {
        FastBluetooth.getFastBluetooth().stopScan();
    }

    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.THREE_MIX_ONE) {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only the first result is used: once device is set, later results are ignored until
            // onDisconnect clears it. Scanning is stopped before connecting.
            if (BBoxThreeMixOneUAImp.this.device == null) {
                BBoxThreeMixOneUAImp.this.device = device;
                FastBluetooth.getFastBluetooth().stopScan();
                DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).connect(BBoxThreeMixOneUAImp.this.device, connectCallback);
            }
        }

        @Override
        public void onSanStop() {
            // The scan ending counts as a timeout only when nothing was found and the start button
            // is still selected; if the user already pressed stop, isSelected is false and no
            // dialog appears.
            if (BBoxThreeMixOneUAImp.this.device == null && mContext.isSelected()) {
                DetectionDialog.show(mContext);
                mContext.stopUi();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
                }
            }
        }
    };

    private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {
        @Override
        public void connection(BluetoothGatt gatt) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(mContext, "尿酸检测设备连接成功");
            }
            // Waits 1000 ms after connecting before writing the clock frame. The frame is two
            // fixed header bytes and a command byte, then year, month, day, hour, minute and
            // second at one byte each; the year is sent as its offset from 2000 so it fits in one
            // byte.
            new Handler().postDelayed(() -> {
                CustomTimeUtils timeUtils = CustomTimeUtils.getInstance();
                byte[] bytes = new byte[]{
                        (byte) 0x7F,
                        (byte) 0xF7,
                        (byte) 0xF1,
                        (byte) (timeUtils.getYear() - 2000),
                        (byte) timeUtils.getMonth(),
                        (byte) (timeUtils.getDay()),
                        (byte) (timeUtils.getHour()),
                        (byte) (timeUtils.getMinute()),
                        (byte) (timeUtils.getSecond())
                };
                DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).writeCharacteristic(bytes);
            }, 1000);
        }

        @Override
        public void onCharacteristicChanged(String uuid, byte[] value) {
            // Frames that do not start with the two header bytes 0x7F 0xF7 are dropped. At least
            // two bytes are assumed; a shorter array would throw here.
            if (value[0] != 0x7F || value[1] != (byte) 0xF7) {
                return;
            }
            BBoxDeviceState state;
            BBoxDeviceType type;
            float f;
            String time;

            // The third byte is the command and selects how the rest of the frame is read.
            switch (value[2]) {
                case 0x01:
                case 0x02:
                case 0x08:
                    // Cmd==0x01 搜索到血糖仪、Cmd==0x02 搜索到的胆固醇仪、Cmd==0x08 搜索到的尿酸仪
                    // 要根据具体数据判断
                    switch (value[2]) {
                        case 0x01:
                            type = BBoxDeviceType.GLU;
                            break;
                        case 0x02:
                            type = BBoxDeviceType.HDL;
                            break;
                        case 0x08:
                            type = BBoxDeviceType.UA;
                            break;
                        default:
                            type = BBoxDeviceType.OTHER;
                    }
                    // The fourth byte is the meter state; unknown codes become OTHER and are
                    // logged.
                    switch (value[3]) {
                        case 0x00:
                            state = BBoxDeviceState.TextPaperOut;
                            break;
                        case 0x11:
                            state = BBoxDeviceState.TextPaperIN;
                            break;
                        case 0x19:
                            state = BBoxDeviceState.TextPaperExpire;
                            break;
                        case 0x21:
                            state = BBoxDeviceState.DropLiquid;
                            break;
                        case 0x29:
                            state = BBoxDeviceState.TestError;
                            break;
                        case 0x31:
                            state = BBoxDeviceState.TestOver;
                            break;
                        default:
                            state = BBoxDeviceState.OTHER;
                            Log.d("tql", "onCharacteristicChanged() " + state.getType() + "]");
                    }
                    // Only a finished test carries data: bytes 4-5 hold the raw value and bytes
                    // 6-11 the timestamp, so such a frame needs at least 12 bytes. Each date and
                    // time field is left-padded to two digits, so a month byte of 3 becomes "03",
                    // and the year byte is added to 2000.
                    if (state == BBoxDeviceState.TestOver) {
                        f = DigitalUtils.byteArrayToInt(new byte[]{value[4], value[5]});
                        time = (DigitalUtils.byteArrayToInt(value[6]) + 2000)
                                + "-"
                                + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[7]) + "")
                                + "-"
                                + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[8]) + "")
                                + " "
                                + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[9]) + "")
                                + ":"
                                + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[10]) + "")
                                + ":"
                                + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[11]) + "");
                        // Scales the raw integer by kind: a raw 55 becomes 5.5 for GLU and 0.55
                        // for HDL, while UA keeps the raw value.
                        switch (type) {
                            case GLU:
                                f /= 10;
                                break;
                            case UA:
                                f /= 1;
                                break;
                            case HDL:
                                f /= 100;
                                break;
                        }
                        // Only UA readings reach the activity; GLU and HDL results are parsed and
                        // then dropped. This break leaves the outer switch, just as the one below
                        // does.
                        if (type == BBoxDeviceType.UA) {
                            mContext.processData(f, CustomTimeUtils.getInstance(time));
                            break;
                        }
                    }
                    break;
                // Measurement frame: bytes 3-4 hold the value and bytes 5-10 the timestamp, one
                // byte each, so at least 11 bytes are read. Unlike the finished-test path, the
                // value is passed on unscaled and without checking its kind.
                case (byte) 0xEF:
                    // 测量数据
                    time = (DigitalUtils.byteArrayToInt(value[5]) + 2000)
                            + "-"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[6]) + "")
                            + "-"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[7]) + "")
                            + " "
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[8]) + "")
                            + ":"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[9]) + "")
                            + ":"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[10]) + "");
                    f = DigitalUtils.byteArrayToInt(new byte[]{value[3], value[4]});
                    // processData discards the reading unless its timestamp falls within 30
                    // seconds before now.
                    mContext.processData(f, CustomTimeUtils.getInstance(time));
                    break;
                case (byte) 0xF0:
                    time = (DigitalUtils.byteArrayToInt(value[5]) + 2000)
                            + "-"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[6]) + "")
                            + "-"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[7]) + "")
                            + " "
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[8]) + "")
                            + ":"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[9]) + "")
                            + ":"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[10]) + "");
                    DigitalUtils.byteArrayToInt(new byte[]{value[3], value[4]});
                    break;

                case (byte) 0xEE:
                    time = (DigitalUtils.byteArrayToInt(value[5]) + 2000)
                            + "-"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[6]) + "")
                            + "-"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[7]) + "")
                            + " "
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[8]) + "")
                            + ":"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[9]) + "")
                            + ":"
                            + CustomTextUtils.flushLeft('0', 2, DigitalUtils.byteArrayToInt(value[10]) + "");
                    DigitalUtils.byteArrayToInt(new byte[]{value[3], value[4]});
                    break;
                // These command bytes, and any not listed, take no action here.
                case (byte) 0xA1:
                    break;
                case (byte) 0xB0:
                case (byte) 0xB1:
                    break;
                default:
            }
        }

        @Override
        public void onConnectError(String errorMessage) {
            // A failed connection gets the same feedback as a scan that found nothing, but without
            // the isSelected check.
            DetectionDialog.show(mContext);
            mContext.stopUi();
            if (TTSHelp.getSound()) {
                TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
            }
        }

        @Override
        public void onDisconnect() {
            super.onDisconnect();
            // Clearing device lets the next scan result start a new connection.
            BBoxThreeMixOneUAImp.this.device = null;
            mContext.stopUi();
        }
    };

    /**
     * Reading kinds, each with a numeric id and a label. The parser picks a constant from the
     * command byte rather than by id, so id values need not equal command codes.
     */
    enum BBoxDeviceType {
        GLU(0x01, "血糖"),
        UA(0x02, "尿酸"),
        HDL(0x03, "胆固醇"),
        OTHER(0x04, "其他");

        private final int id;

        private final String type;

        BBoxDeviceType(int id, String type) {
            this.id = id;
            this.type = type;
        }

        public final int getId() {
            return id;
        }

        public final String getType() {
            return type;
        }
    }

    /**
     * Meter states, each with an id and a label. The parser maps state bytes to constants in its
     * own switch, and only TestOver leads to a reading.
     */
    enum BBoxDeviceState {
        TextPaperIN(0x01, "开机并已经插入试纸"),
        TextPaperExpire(0x02, "试纸过期"),
        DropLiquid(0x03, "滴入液体"),
        TestError(0x04, "测量异常"),
        TestOver(0x05, "测量完成"),
        TextPaperOut(0x06, "试纸拔出"),
        OTHER(0x07, "其他");

        private final int id;

        private final String type;

        BBoxDeviceState(int id, String type) {
            this.id = id;
            this.type = type;
        }

        public final int getId() {
            return id;
        }

        public final String getType() {
            return type;
        }
    }
}
