/*
 * Runs one blood-pressure measurement over Bluetooth LE and shows systolic, diastolic and
 * heart-rate values. Pressing the button calls start(), which scans while no device is known; the
 * scan callback stores the first device found and calls start() again, which then connects or, on
 * an existing connection, writes a command directly. The GATT callback parses packets that begin
 * with 0xaa, shows live values and errors, and on a final result calls stop(state), which may hand
 * the reading to the results activity through saveData(). The pressure, device and count fields
 * are shared between the UI methods and both callbacks.
 */
package com.norravex.business.health.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.logger.Logger;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.bluetooth.connect.LiteBluetoothDeviceController;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.DeviceNameConstant;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.entity.DeviceBloodPressureDataBean;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

import java.util.Arrays;

@SuppressLint("StringFormatMatches")
@Route(path = "/common/health/blood_pressure")
public class DeviceBloodPressureActivity extends BaseTitlebarActivity {

    private static final String TAG = DeviceBloodPressureActivity.class.getName();

    @BindView(R.id.sound)
    ImageView sound;
    @BindView(R.id.button)
    ImageView button;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.supplement)
    TextView supplement;
    @BindView(R.id.sbp)
    TextView sbp;
    @BindView(R.id.dbp)
    TextView dbp;
    @BindView(R.id.heart_rate)
    TextView heartRate;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.refresh_hint)
    TextView refreshHint;

    /**
     * Set by the first scan result and cleared on disconnect; whether it is null decides if
     * start() scans or connects.
     */
    protected BluetoothDevice device;
    /**
     * Latest complete reading. onCreate, type 8 packets and onDisconnect reset it to null, and
     * stop() uses null-or-not to choose between writing a command and saving.
     */
    private DeviceBloodPressureDataBean pressure;
    /**
     * Counts results whose state is -1 since the last start() that took the connect branch; the
     * first gives error1 and no save, later ones error2 and a save.
     */
    private int count = 0;
    /**
     * Keeps saveData() from opening the results screen more than once, even if several results
     * arrive.
     */
    private boolean isForward = false;

    /**
     * The refresh area toggles spoken prompts and sets the speaker icon from the new setting; the
     * round button starts or stops, using its selected state as the measuring flag.
     */
    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_layout:
                TTSHelp.setSound();
                sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
                if (!TTSHelp.getSound()) {
                    TTSHelp.stop();
                } else {
                    TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
                }
                break;
            case R.id.button:
                if (button.isSelected()) {
                    stop();
                } else {
                    start();
                }
                break;
        }
    }


    /**
     * Shows a reading passed in the 'data' extra, or dashes and the empty hints when there is
     * none. The intro prompt plays only if sound is on and the 'sound' extra, which defaults to
     * true, is not false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_device_blood_pressure);
        ButterKnife.bind(this);

        setTitle(R.string.blood_pressure_title);

        pressure = getIntent().getParcelableExtra("data");
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);

        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.blood_pressure_into));
        }

        if (pressure == null) {
            dbp.setText("--");
            sbp.setText("--");
            heartRate.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(getString(R.string.device_detection_refresh_empty));
        } else {
            sbp.setText(String.valueOf(pressure.getSystolicPressure()));
            dbp.setText(String.valueOf(pressure.getDiastolicPressure()));
            heartRate.setText(String.valueOf(pressure.getHeartRate()));
            hint.setText(pressure.getState());
            refreshHint.setText(getString(R.string.device_detection_refresh_format, pressure.getDateTime()));
            // Clearing the passed-in reading means a later stop() sees no fresh measurement and
            // will not save the old one again.
            pressure = null;
        }
        supplement.setText("");
    }

    /**
     * Releases speech and stops any running scan when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        TTSHelp.release();
        super.onDestroy();
        FastBluetooth.getFastBluetooth().stopScan();
    }

    /**
     * Called both by the button and again from onLeScan once a device is found; the selected check
     * keeps the rotation from being restarted on that second call.
     */
    protected void start() {
        if (!button.isSelected()) {
            startUi();
            button.setSelected(true);
        }

        // With no device yet, only scanning starts; the connect branch runs on the next call, made
        // by scanCallback.
        if (device == null) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_pressure_begin));
            }
            FastBluetooth.getFastBluetooth().startLeScan(getActivity(), scanCallback);
        } else {
            // A known device resets the invalid-result counter, ends scanning and reuses the
            // controller from DeviceConfig: if it is already connecting or connected the start
            // command is written now, otherwise connect() is called and
            // connectCallback.connection() writes the same bytes.
            count = 0;
            FastBluetooth.getFastBluetooth().stopScan();
            LiteBluetoothDeviceController controller = DeviceConfig.selectBloodPressure(DeviceBloodPressureActivity.class.getName());
            if (controller.isConnectingOrConnected()) {
                controller.writeCharacteristic(DigitalUtils.hexStringToBytes("cc80020301010001"));
            } else {
                controller.setDevice(device);
                controller.connect(device, connectCallback);
            }
        }
        // Earlier values are blanked on every start so old numbers are not read as the new
        // measurement.
        dbp.setText("--");
        sbp.setText("--");
        heartRate.setText("--");
        hint.setText("--");
    }

    /**
     * Only resets the button and labels and leaves Bluetooth alone, which is why onDisconnect can
     * call it.
     */
    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
        supplement.setText("");
    }


    /**
     * Writes a command to the meter first, then forwards the reading to
     * DeviceBloodPressureResultsActivity in the 'data' extra and closes this screen.
     */
    private void saveData() {
        DeviceConfig.selectBloodPressure(DeviceBloodPressureActivity.class.getName()).writeCharacteristic(DigitalUtils.hexStringToBytes("cc80020301040004"));
        if (isForward) {
            return;
        }
        isForward = true;

        Intent intent = new Intent(this, DeviceBloodPressureResultsActivity.class);
        intent.putExtra("data", pressure);
        startActivity(intent);
        finish();
    }

    /**
     * Marks the button as measuring and spins it with a linear rotation until stopUi() clears the
     * animation.
     */
    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        operatingAnim.setInterpolator(new LinearInterpolator());
        button.startAnimation(operatingAnim);
    }

    /**
     * The optional state is the result code from a 0x0f packet. On a connected meter with no
     * reading a command is written; with a reading, data is saved only when a state is passed and
     * it is not -1, so stop() and stop(-1) leave the reading unsaved. When not connected, scanning
     * is stopped instead.
     */
    private void stop(int... state) {
        stopUi();
        supplement.setText("");
        button.setSelected(false);
        LiteBluetoothDeviceController controller = DeviceConfig.selectBloodPressure(DeviceBloodPressureActivity.class.getName());
        if (controller.isConnected()) {
            if (pressure == null) {
                controller.writeCharacteristic(DigitalUtils.hexStringToBytes("cc80020301030003"));
            } else if (state.length != 0 && state[0] != -1) {
                saveData();
            }
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
        }
    }

    /**
     * Built with DeviceNameConstant.BLOOD_PRESSURE. Only the first device reported is kept; later
     * reports are ignored because the field is no longer null.
     */
    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.BLOOD_PRESSURE) {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (DeviceBloodPressureActivity.this.device == null) {
                DeviceBloodPressureActivity.this.device = device;
                DeviceBloodPressureActivity.this.start();
            }
        }

        // If the scan ends with no device while the button still shows measuring, it counts as a
        // timeout: the detection dialog appears, measuring stops, and a timeout prompt is spoken
        // when sound is on.
        @Override
        public void onSanStop() {
            if (DeviceBloodPressureActivity.this.device == null && button.isSelected()) {
                DetectionDialog.show(getActivity());
                DeviceBloodPressureActivity.this.stop();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.blood_pressure_timeout));
                }
            }
        }
    };

    private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {
        // Once the link is up, speaks the measuring prompt and writes the same start command that
        // start() writes on an existing connection.
        @Override
        public void connection(BluetoothGatt gatt) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_pressure_ing));
            }
            DeviceConfig.selectBloodPressure(DeviceBloodPressureActivity.class.getName()).writeCharacteristic(DigitalUtils.hexStringToBytes("cc80020301010001"));
        }

        // Packets start with 0xaa and carry a type in byte 3. A 0xaa packet shorter than 7 bytes
        // is kept in errorData; the next packet without that header is appended and the joined
        // array is parsed again, so a 5-byte head plus a 15-byte tail becomes one 20-byte packet.
        @Override
        public void onCharacteristicChanged(String deviceAddress, byte[] bytes) {
            if (bytes[0] == ((byte) 0xaa)) {
                if (bytes.length >= 7) {
                    errorData = null;
                    switch (bytes[3]) {
                        case 3:
                            // For type 3, byte 5 is a status; status 1 is answered with a further
                            // command, and status 7 carries an error number in byte 6.
                            switch (bytes[5]) {
                                case 1:
                                    Logger.e("血压计连接成功");
                                    DeviceConfig.selectBloodPressure(DeviceBloodPressureActivity.class.getName()).writeCharacteristic(DigitalUtils.hexStringToBytes("cc80020301020002"));
                                    break;
                                case 2:
                                    Logger.e("血压计开始测量");
                                    break;
                                case 3:
                                    Logger.e("血压计停止测量");
                                    break;
                                case 4:
                                    Logger.e("血压计关机");
                                    break;
                                case 7:
                                    // The time field limits handling to one error or result per
                                    // 5000 ms: with time at 10000, a repeat at 12000 only raises
                                    // n, while one at 15001 is shown and moves time on. Since time
                                    // starts at 0, the first such packet always passes.
                                    if (System.currentTimeMillis() - time > 5000) {
                                        time = System.currentTimeMillis();
                                        n = 0;
                                        switch (bytes[6]) {
                                            case 1:
                                                hint.setText(R.string.blood_pressure_error_01);
                                                break;
                                            case 2:
                                                hint.setText(R.string.blood_pressure_error_02);
                                                break;
                                            case 3:
                                                hint.setText(R.string.blood_pressure_error_03);
                                                break;
                                            case 4:
                                                hint.setText(R.string.blood_pressure_error_04);
                                                break;
                                            case 5:
                                                hint.setText(R.string.blood_pressure_error_05);
                                                break;
                                            case 6:
                                                hint.setText(R.string.blood_pressure_error_06);
                                                break;
                                            case 7:
                                                hint.setText(R.string.blood_pressure_error_07);
                                                break;
                                            default:
                                                break;
                                        }
                                        // Any handled error, including an unknown number that
                                        // leaves the hint unchanged, ends the measurement without
                                        // saving.
                                        DeviceBloodPressureActivity.this.stop();
                                    } else {
                                        n++;
                                        Logger.e("重复错误:" + n);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 8:
                            // Type 8 packets of 26 or 14 bytes hold a second packet in their tail
                            // (13 bytes from index 13, or 7 from index 7), which is parsed on its
                            // own before the head is used.
                            if (bytes.length == 26) {
                                byte[] datas = new byte[13];
                                System.arraycopy(bytes, 13, datas, 0, datas.length);
                                onCharacteristicChanged(deviceAddress, datas);
                            }
                            if (bytes.length == 14) {
                                byte[] temp = new byte[7];
                                System.arraycopy(bytes, 7, temp, 0, temp.length);
                                onCharacteristicChanged(deviceAddress, temp);
                            }
                            // A live value means no finished reading, so a later stop() on a
                            // connected meter writes its command instead of saving.
                            pressure = null;
                            // The shown value is (byte7 << 8) + byte10, then XOR byte7, with bytes
                            // read unsigned; byte7 = 0x01 and byte10 = 0x20 give 256 + 32 = 288,
                            // XOR 1 = 289, which is below 300 and is shown.
                            int temp = ((0xff & bytes[7]) << 8);
                            temp = temp + (0xff & bytes[10]);
                            temp = temp ^ (0xff & bytes[7]);
                            if (temp < 300) {
                                supplement.setText(getString(R.string.blood_pressure_hint, temp));
                            }
                            break;
                        case 0x0f:
                            // Type 0x0f is a finished result. Bytes 7 to 12 are only logged as
                            // date and time fields with 2000 added to the year; the three values
                            // come from byte pairs 13–14, 15–16 and 17–18, each passed to
                            // byteArrayToInt with the later byte first.
                            if (System.currentTimeMillis() - time > 5000) {
                                time = System.currentTimeMillis();
                                try {
                                    Logger.e("血压计测量结果：" + (2000 + DigitalUtils.byteArrayToInt(bytes[7])) +
                                            " 年" + DigitalUtils.byteArrayToInt(bytes[8]) +
                                            " 月 " + DigitalUtils.byteArrayToInt(bytes[9]) +
                                            " 日" + DigitalUtils.byteArrayToInt(bytes[10]) +
                                            " 时" + DigitalUtils.byteArrayToInt(bytes[11]) +
                                            " 分" + DigitalUtils.byteArrayToInt(bytes[12]) + " 秒");
                                    pressure = new DeviceBloodPressureDataBean(DigitalUtils.byteArrayToInt(new byte[]{bytes[14], bytes[13]}),
                                            DigitalUtils.byteArrayToInt(new byte[]{bytes[16], bytes[15]}),
                                            DigitalUtils.byteArrayToInt(new byte[]{bytes[18], bytes[17]}));
                                    sbp.setText(String.valueOf(pressure.getSystolicPressure()));
                                    dbp.setText(String.valueOf(pressure.getDiastolicPressure()));
                                    heartRate.setText(String.valueOf(pressure.getHeartRate()));
                                    supplement.setText("");
                                    refreshHint.setText(getString(R.string.device_detection_refresh_format, pressure.getDateTime()));
                                    // getState() returns -1 or a value used directly as a string
                                    // resource for hint, as onCreate does too.
                                    int state = pressure.getState();
                                    if (state != -1) {
                                        hint.setText(state);
                                    } else {
                                        count += 1;
                                        if (count == 1) {
                                            state = -1;
                                            hint.setText(R.string.blood_pressure_error1);
                                        } else {
                                            state = 0;
                                            hint.setText(R.string.blood_pressure_error2);
                                        }
                                    }
                                    // The state passed here decides saving in stop(): a valid
                                    // state saves, the first invalid one passes -1 and does not, a
                                    // later invalid one passes 0 and does.
                                    DeviceBloodPressureActivity.this.stop(state);
                                } catch (Exception e) {
                                    showToast("返回结果异常");
                                    DeviceBloodPressureActivity.this.stop();
                                    Logger.e("数据异常:}" + DigitalUtils.bytesToHexString(bytes));
                                }
                            } else {
                                n++;
                                Logger.e("重复保存:" + n);
                            }
                            break;
                    }
                } else {
                    errorData = bytes;
                }
            } else {
                // A packet without the header and with no pending head is dropped.
                if (errorData != null) {
                    int length = errorData.length;
                    int length1 = bytes.length;
                    errorData = Arrays.copyOf(errorData, length + length1);
                    System.arraycopy(bytes, 0, errorData, length, length1);
                    onCharacteristicChanged(deviceAddress, errorData);
                }
            }
        }

        // Clearing device makes the next start() scan again instead of reusing the lost link.
        @Override
        public void onDisconnect() {
            pressure = null;
            device = null;
            stopUi();
        }

        // repeated packets received within the 5 s window
        int n;

        // Time in milliseconds of the last error or result acted on; both branches that use the
        // 5000 ms window read and update it.
        long time;

        // Pending header fragment shorter than 7 bytes, or null; cleared whenever a 0xaa packet of
        // at least 7 bytes is parsed.
        private byte[] errorData = null;
    };
}
