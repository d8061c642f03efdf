/*
 * Drives a three-in-one meter over Bluetooth LE for the cholesterol screen. A scan started from
 * the activity takes the first matching device, stops scanning and connects through the controller
 * returned by DeviceConfig.selectBloodSugar. Once connected it speaks a notice and, a second
 * later, writes the current clock to the meter. Each notification is checked for the 0x7F 0xF7
 * start marker and parsed, and only a 0xEE frame or a finished cholesterol result reaches
 * DeviceHdlActivity.processData. The device field is shared by the scan and GATT callbacks: it is
 * set on the first scan hit and cleared on disconnect.
 */
package com.norravex.business.health.device.activity.hdl;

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

class BBoxThreeMixOneHDLImp implements IThreeMixOne {
    DeviceHdlActivity mContext;

    BluetoothDevice device;

    /**
     * Kind of reading in a result frame, each with an id and a Chinese label; OTHER is the
     * parser's starting value before a command byte decides the kind.
     */
    enum BBoxDeviceType {
        GLU(0x01, "血糖"),//血糖
        UA(0x02, "尿酸"),//尿酸
        HDL(0x03, "胆固醇"),//胆固醇
        OTHER(0x04, "其他");


        private final int id;
        private final String type;

        BBoxDeviceType(int id, String type) {
            this.id = id;
            this.type = type;
        }

        public final int getId() {
            return this.id;
        }

        public final String getType() {
            return this.type;
        }
    }

    /**
     * Meter states decoded from byte 3 of a result frame; OTHER is the starting value before a
     * state byte is recognised.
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
            return this.id;
        }

        public final String getType() {
            return this.type;
        }
    }

    /**
     * device may be null, in which case the first scan hit is adopted; while it is non-null,
     * onLeScan does not connect to anything it finds.
     */
    BBoxThreeMixOneHDLImp(DeviceHdlActivity context, BluetoothDevice device) {
        mContext = context;
        this.device = device;
    }


    /**
     * Tears down in order: disconnect the shared blood-sugar controller, stop any scan still
     * running, then remove that controller from FastBluetooth.
     */
    @Override
    public void onDestroy() {
        DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).disconnect();
        FastBluetooth.getFastBluetooth().stopScan();
        FastBluetooth.getFastBluetooth().deleteLiteDeviceController(DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()));
    }

    @Override
    public void startScan() {
        FastBluetooth.getFastBluetooth().startLeScan(mContext, scanCallback);
    }

    @Override
    public void stopScan() {
        FastBluetooth.getFastBluetooth().stopScan();
    }

    /**
     * Filters scans by the THREE_MIX_ONE name constant; only the first hit while device is null
     * leads to a connect, so repeated advertisements of the same or other meters are ignored.
     */
    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.THREE_MIX_ONE) {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (BBoxThreeMixOneHDLImp.this.device == null) {
                BBoxThreeMixOneHDLImp.this.device = device;
                // Scanning is stopped before connecting, and connectCallback receives all GATT
                // events for this device.
                FastBluetooth.getFastBluetooth().stopScan();
                DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).connect(BBoxThreeMixOneHDLImp.this.device, connectCallback);
            }
        }

        @Override
        public void onSanStop() {
            // A scan that ends without a device while the button still shows a measurement in
            // progress is treated as a timeout: show the detection dialog, reset the UI and speak
            // the timeout prompt if sound is on.
            if (device == null && mContext.isSelected()) {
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
                TTSHelp.play(mContext, "胆固醇检测设备连接成功");
            }
            // The clock frame is sent 1000 ms after the connection callback. Layout: start marker
            // 0x7F 0xF7, command 0xF1, then year minus 2000 and month, day, hour, minute and
            // second at one byte each; the year 2024, for example, is sent as 24.
            new Handler().postDelayed(() -> {
                CustomTimeUtils instance = CustomTimeUtils.getInstance();
                byte[] result = new byte[9];
                result[0] = (byte) 0x7f;//启动码(0x7F)
                result[1] = (byte) 0xF7;//启动码0xF7(0xF7)
                result[2] = (byte) 0xF1;//显示时间指令(0xF1)
                result[3] = (byte) (instance.getYear() - 2000);//年-2000
                result[4] = (byte) instance.getMonth();//月
                result[5] = (byte) instance.getDay();//日
                result[6] = (byte) instance.getHour();//时
                result[7] = (byte) instance.getMinute();//分
                result[8] = (byte) instance.getSecond();//秒
                DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).writeCharacteristic(result);
            }, 1000);
        }

        /**
         * 解析设备回传数据：0xEE 指令数据和胆固醇测量完成结果交给页面处理，其余只解析不处理
         */
        @Override
        public void onCharacteristicChanged(String uuid, byte[] data) {
            float value = 0;
            String time;
            // Frames without the two start bytes are dropped; the cases below read up to data[11],
            // so result frames are expected to be at least 12 bytes long.
            if (data[0] != (byte) 0x7F || data[1] != (byte) 0xF7) {
                return;//如果没有起始值则不处理
            }
            BBoxDeviceType bBoxDeviceType = BBoxDeviceType.OTHER;
            BBoxDeviceState error = BBoxDeviceState.OTHER;
            // Byte 2 is the command. 0xA1, 0xB0 and 0xB1 are ignored, 0xEF and 0xF0 are parsed and
            // then discarded, and any unlisted command returns without effect.
            switch (data[2]) {
                case (byte) 0xA1:
                case (byte) 0xB0:
                case (byte) 0xB1:
                    return;
                case (byte) 0xEE:
                    // In a 0xEE frame, bytes 3-4 form a raw value that is divided by 100 (raw 523
                    // gives 5.23), and bytes 5-10 hold a timestamp whose year is an offset from
                    // 2000. This time string is not zero-padded, and it goes to processData after
                    // the break.
                    value = DigitalUtils.byteArrayToInt(new byte[]{data[3], data[4]}) / 100F;
                    int year = DigitalUtils.byteArrayToInt(data[5]) + 2000;
                    int month = DigitalUtils.byteArrayToInt(data[6]);//月
                    int day = DigitalUtils.byteArrayToInt(data[7]);//日
                    int hour = DigitalUtils.byteArrayToInt(data[8]);//时
                    int minute = DigitalUtils.byteArrayToInt(data[9]);//分
                    int second = DigitalUtils.byteArrayToInt(data[10]);//秒
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                    break;
                case (byte) 0xEF:
                    float voltage = DigitalUtils.byteArrayToInt(new byte[]{data[3], data[4]});
                    year = DigitalUtils.byteArrayToInt(data[5]) + 2000;
                    month = DigitalUtils.byteArrayToInt(data[6]);//月
                    day = DigitalUtils.byteArrayToInt(data[7]);//日
                    hour = DigitalUtils.byteArrayToInt(data[8]);//时
                    minute = DigitalUtils.byteArrayToInt(data[9]);//分
                    second = DigitalUtils.byteArrayToInt(data[10]);//秒
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                    return;
                case (byte) 0xF0:
                    voltage = DigitalUtils.byteArrayToInt(new byte[]{data[3], data[4]});
                    year = DigitalUtils.byteArrayToInt(data[5]) + 2000;
                    month = DigitalUtils.byteArrayToInt(data[6]);//月
                    day = DigitalUtils.byteArrayToInt(data[7]);//日
                    hour = DigitalUtils.byteArrayToInt(data[8]);//时
                    minute = DigitalUtils.byteArrayToInt(data[9]);//分
                    second = DigitalUtils.byteArrayToInt(data[10]);//秒
                    time = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
                    return;
                // Cases fall through: 0x08 sets UA, 0x01 sets GLU only if nothing was set yet, and
                // 0x02 maps a still-OTHER type to HDL, so each of the three commands reaches the
                // shared parsing below with its own type.
                case (byte) 0x08://测量结果(0x08)(血尿酸)
                    bBoxDeviceType = BBoxDeviceType.UA;
                case (byte) 0x01://测量结果(0x01)(血糖)
                    if (bBoxDeviceType == BBoxDeviceType.OTHER) {
                        bBoxDeviceType = BBoxDeviceType.GLU;
                    }
                case (byte) 0x02://测量结果(0x02)(胆固醇)
                    BBoxDeviceType bBoxDeviceType1 = bBoxDeviceType == BBoxDeviceType.OTHER ? BBoxDeviceType.HDL : bBoxDeviceType;

                    // Byte 3 is the meter state: 0x00 TextPaperOut, 0x11 TextPaperIN, 0x19
                    // TextPaperExpire, 0x21 DropLiquid, 0x29 TestError, 0x31 TestOver; an unknown
                    // state is logged and the frame dropped.
                    switch (data[3]) {
                        case 0x00:
                            error = BBoxDeviceState.TextPaperOut;
                            break;
                        case 0x11:
                            error = BBoxDeviceState.TextPaperIN;
                            break;
                        case 0x19:
                            error = BBoxDeviceState.TextPaperExpire;
                            break;
                        case 0x21:
                            error = BBoxDeviceState.DropLiquid;
                            break;
                        case 0x29:
                            error = BBoxDeviceState.TestError;
                            break;
                        case 0x31:
                            error = BBoxDeviceState.TestOver;
                            break;
                        default:
                            Log.d("tql", "onCharacteristicChanged() " + error.getType() + "]");
                            return;
                    }
                    // Only a completed measurement carries a value; every other state stops here.
                    if (error != BBoxDeviceState.TestOver) {
                        return;
                    }
                    // A result frame sits one byte later than 0xEE: the value is in bytes 4-5 and
                    // the timestamp in bytes 6-11. Each time field after the year is passed
                    // through CustomTextUtils.flushLeft with '0' and width 2.
                    value = DigitalUtils.byteArrayToInt(new byte[]{data[4], data[5]});
                    year = DigitalUtils.byteArrayToInt(data[6]) + 2000;
                    month = DigitalUtils.byteArrayToInt(data[7]);//月
                    day = DigitalUtils.byteArrayToInt(data[8]);//日
                    hour = DigitalUtils.byteArrayToInt(data[9]);//时
                    minute = DigitalUtils.byteArrayToInt(data[10]);//分
                    second = DigitalUtils.byteArrayToInt(data[11]);//秒
                    time = year + "-" + CustomTextUtils.flushLeft('0', 2, "" + month) + "-"
                            + CustomTextUtils.flushLeft('0', 2, "" + day) + " "
                            + CustomTextUtils.flushLeft('0', 2, "" + hour) + ":"
                            + CustomTextUtils.flushLeft('0', 2, "" + minute) + ":"
                            + CustomTextUtils.flushLeft('0', 2, "" + second);
                    // Scaling by type: GLU divides by 10, UA keeps the raw value and HDL divides
                    // by 100, so a raw 523 gives 52.3, 523 or 5.23 respectively.
                    switch (bBoxDeviceType1) {
                        case GLU:
                            value = value / 10F;
                            break;
                        case UA:
                            value = value / 1;
                            break;
                        case HDL:
                            value = value / 100F;
                            break;
                    }
                    // Glucose and uric-acid results are scaled but not passed on; only HDL
                    // continues to the activity.
                    if (bBoxDeviceType1 != BBoxDeviceType.HDL) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            // The value and parsed time reach the activity, which applies its own freshness check
            // before showing and saving.
            mContext.processData(value, CustomTimeUtils.getInstance(time));
        }

        @Override
        public void onConnectError(String errorMsg) {
            // A connection failure is handled like a scan timeout: dialog, UI reset and the spoken
            // timeout prompt.
            DetectionDialog.show(mContext);
            mContext.stopUi();
            if (TTSHelp.getSound()) {
                TTSHelp.play(mContext, mContext.getString(R.string.blood_sugar_timeout));
            }
        }

        @Override
        public void onDisconnect() {
            super.onDisconnect();
            // Clearing device lets a later scan adopt a device again through onLeScan.
            device = null;
            mContext.stopUi();
        }
    };
}
