/*
 * Drives a Bluetooth weight-scale measurement and shows the last reading handed back to it.
 * onCreate displays the reading from "data", or placeholders, and then drops it; the main button
 * toggles between start and stop. start scans until scanCallback records a device, then runs again
 * to stop the scan and connect through the controller that DeviceConfig.selectWeightScale returns
 * for this class name. connectCallback sends a command on connection, parses incoming frames into
 * a WeightBean and calls stop. When still connected with a reading, stop opens
 * DeviceScaleResultsActivity, at most once. The callbacks and UI methods share device and scale.
 */
package com.norravex.business.health.device.activity;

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
import com.norravex.entity.DeviceWeightScaleDataBean;
import com.norravex.entity.WeightBean;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

public class DeviceScaleActivity extends BaseTitlebarActivity {

    private static final String TAG = DeviceScaleActivity.class.getName();

    @BindView(R.id.sound)
    ImageView sound;
    @BindView(R.id.refresh_hint)
    TextView refreshHint;
    @BindView(R.id.button)
    ImageView button;

    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.bmi)
    TextView bmi;
    @BindView(R.id.hint)
    TextView hint;

    /**
     * Null until the scan reports a scale; start chooses between scanning and connecting by it,
     * and onDisconnect clears it again.
     */
    protected BluetoothDevice device;

    /**
     * Holds a finished reading; stop opens the results screen only when this is non-null.
     */
    private WeightBean scale;

    /**
     * Set by saveData so that repeated stop calls open the results screen and finish this activity
     * only once.
     */
    private boolean isForward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_weight_scale);
        ButterKnife.bind(this);
        setTitle(R.string.weight_scale_title);

        sound.setImageResource(TTSHelp.getSound() ?
                R.mipmap.ic_device_detection_sound_open
                : R.mipmap.ic_device_detection_sound_close);
        // The results screen returns here with "sound" false, which skips this intro prompt; a
        // launch without the extra plays it.
        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.weight_scale_into));
        }

        scale = getIntent().getParcelableExtra("data");

        if (scale == null) {
            weight.setText("--");
            bmi.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(getString(R.string.device_detection_refresh_empty));
        } else {
            // wValue is parsed from a string, so it must be numeric when a reading is passed in.
            weight.setText(getString(R.string.weight_scale_data, Float.parseFloat(scale.wValue)));
            bmi.setText(getString(R.string.weight_scale_data, scale.bmi));
            hint.setText(scale.getStateRes());

            refreshHint.setText(getString(R.string.device_detection_refresh_format, scale.getDateTime()));
            // The shown reading is dropped so that a later stop does not hand the old reading to
            // the results screen again.
            scale = null;
        }
    }

    @Override
    protected void onDestroy() {
        // After the speech engine and base teardown, the scan is stopped and the controller
        // registered under this class name is deleted.
        TTSHelp.release();
        super.onDestroy();
        FastBluetooth.getFastBluetooth().stopScan();
        FastBluetooth.getFastBluetooth().deleteLiteDeviceController(DeviceConfig.selectWeightScale(DeviceScaleActivity.class.getName()));
    }

    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_layout:
                // refresh_layout acts as the sound toggle; setSound flips the stored setting,
                // which is then read back for the icon and the spoken prompt.
                TTSHelp.setSound();
                sound.setImageResource(TTSHelp.getSound() ?
                        R.mipmap.ic_device_detection_sound_open
                        : R.mipmap.ic_device_detection_sound_close);
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
                } else {
                    TTSHelp.stop();
                }
                break;
            case R.id.button:
                if (!button.isSelected()) {
                    start();
                } else {
                    stop();
                }
                break;
        }
    }

    /**
     * Normally runs twice: first from the button with device null, which starts a scan, then from
     * onLeScan once device is set, which stops the scan and connects. The second call skips
     * startUi because the button is already selected.
     */
    protected void start() {
        if (!button.isSelected()) {
            startUi();
            button.setSelected(true);
        }

        if (device == null) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.weight_scale_begin));
            }
            FastBluetooth.getFastBluetooth().startLeScan(getActivity(), scanCallback);
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
            LiteBluetoothDeviceController deviceController = DeviceConfig.selectWeightScale(DeviceScaleActivity.class.getName());
            deviceController.setDevice(device);
            deviceController.connect(device, connectCallback);
        }

        // The displayed values are reset on each call, including the second call made after the
        // scan finds a device.
        weight.setText("--");
        bmi.setText("--");
        hint.setText("--");
    }

    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        Animation rotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        button.startAnimation(rotateAnimation);
    }

    /**
     * Built with DeviceNameConstant.WEIGHT; only the first reported device is kept, and later
     * reports are ignored while device is set.
     */
    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.WEIGHT) {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (DeviceScaleActivity.this.device == null) {
                DeviceScaleActivity.this.device = device;
                DeviceScaleActivity.this.start();
            }
        }

        @Override
        public void onSanStop() {
            // When the scan ends with no device found while the button still shows measuring, the
            // dialog is shown, the measurement stopped and the timeout prompt spoken.
            if (DeviceScaleActivity.this.device == null && button.isSelected()) {
                DetectionDialog.show(getActivity());
                DeviceScaleActivity.this.stop();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.blood_pressure_timeout));
                }
            }
        }
    };

    private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {
        @Override
        public void connection(BluetoothGatt gatt) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.weight_scale_ing));
            }
            // Sends a fixed byte command to the same controller, looked up by this class name as
            // in start, stop and onDestroy.
            DeviceConfig.selectWeightScale(DeviceScaleActivity.class.getName()).writeCharacteristic(new byte[]{(byte) 0xca, 0x11, 0x2, 0x11, 0x1, 0x0});
        }

        @Override
        public void onCharacteristicChanged(String characteristic, byte[] bytes) {
            // A frame starting 0xCA with 0x10 and 0x12 at indexes 2 and 3 carries the weight in
            // bytes 16 and 15, passed in that order, so it must be at least 17 bytes long. It ends
            // the measurement.
            if (bytes[0] == (byte) 0xCA && bytes[2] == 0x10 && bytes[3] == 0x12) {
                int w = DigitalUtils.byteArrayToInt(new byte[]{bytes[16], bytes[15]});
                scale = new WeightBean(String.valueOf(getData(w, bytes)));
                DeviceScaleActivity.this.stop();
            } else if (bytes[0] == (byte) 0xCA && (bytes[3] == 0x0 || bytes[3] == 0x01)) {
                int w = DigitalUtils.byteArrayToInt(new byte[]{bytes[6], bytes[5]});

                DeviceWeightScaleDataBean scaleBean = new DeviceWeightScaleDataBean(getData(w, bytes));

                if (bytes[3] == 0) {
                    Logger.e("过程体重：" + scaleBean.getDate());
                    weight.setText(String.valueOf(scaleBean.getWeight()));
                } else {
                    scale = new WeightBean(String.valueOf(getData(w, bytes)));
                    DeviceScaleActivity.this.stop();
                }
            } else {
                // Frames matching neither pattern are only logged as decimal bytes.
                Logger.e(DigitalUtils.bytesToDecString(bytes));
            }
        }

        // Bits 3-4 of byte 9 select the raw weight factor, bits 5-6 the decimal factor
        private double getData(int mass, byte[] values) {

            // Worked example: mass 1234 with imp "01" halves to 617.0, and bd "00" multiplies by
            // 0.1 to give 61.7. With imp "00" and bd "10" the same mass gives 12.34, and any bd
            // other than "00" or "10" keeps factor 1.0. The product is passed through
            // DigitalUtils.format with 2 and parsed back to a double.
            double bfr = 0;
            double decimal = 0; // 体重小数位

            int[] dUints = DigitalUtils.byteToIntArray(values[9]);

            String imp = String.valueOf(dUints[3]) + String.valueOf(dUints[4]);
            String bd = String.valueOf(dUints[5]) + String.valueOf(dUints[6]); // 体重小数位

            switch (imp) {
                case "01":
                    bfr = mass * 0.5;
                    break;
                default:
                    bfr = mass * 1.0;
                    break;
            }

            switch (bd) {
                case "00":
                    decimal = 0.1;
                    break;
                case "10":
                    decimal = 0.01;
                    break;
                default:
                    decimal = 1.0;
                    break;
            }

            bfr *= decimal;

            return Double.parseDouble(DigitalUtils.format(bfr, 2));
        }

        @Override
        public void onDisconnect() {
            // Clearing both fields means the next start scans again instead of reconnecting to the
            // old device.
            scale = null;

            DeviceScaleActivity.this.device = null;

            stopUi();
        }
    };

    /**
     * If the controller is still connected and a reading exists, hands it to the results screen;
     * if not connected, it stops any running scan. It never disconnects the controller itself.
     */
    private void stop() {
        stopUi();
        button.setSelected(false);

        if (DeviceConfig.selectWeightScale(DeviceScaleActivity.class.getName()).isConnected()) {
            if (scale != null) {
                saveData();
            }
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
        }
    }

    /**
     * Resets only the button and state text, leaving the displayed values; stop and onDisconnect
     * both use it.
     */
    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
    }

    private void saveData() {
        if (isForward) {
            return;
        }
        isForward = true;
        // The reading travels in the "data" extra and this screen finishes; the results screen
        // reopens it on save or back.
        Intent intent = new Intent(this, DeviceScaleResultsActivity.class);
        intent.putExtra("data", scale);
        startActivity(intent);
        finish();
    }
}
