/*
 * Runs a heart rate reading over Bluetooth LE and hands the result to
 * DeviceHeartRateResultsActivity. Pressing the button calls start, which scans while no device is
 * known. The scan callback stores the first device found and calls start again, which now connects
 * through the controller from DeviceConfig.selectBloodOximeter. Readings arrive in
 * onCharacteristicChanged and replace bean. When stop runs (on a second press, a disconnect, a
 * scan timeout or destruction), it shows any held bean and forwards it once. start and stop set
 * and reset the shared state together: the sync flag, the device and the button's selection.
 */
package com.norravex.business.health.device.activity;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothGattCallback;
import com.norravex.bluetooth.callback.LiteBluetoothScanCallback;
import com.norravex.bluetooth.connect.LiteBluetoothDeviceController;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.DeviceNameConstant;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.entity.HeartRateBean;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

public class DeviceHeartRateActivity extends BaseTitlebarActivity {
    @BindView(R.id.sound)
    ImageView sound;


    @BindView(R.id.refresh_hint)
    TextView refreshHint;


    @BindView(R.id.button)
    ImageView button;

    @BindView(R.id.state)
    TextView state;


    @BindView(R.id.supplement)
    TextView supplement;

    @BindView(R.id.heart_rate)
    TextView heartRate;

    @BindView(R.id.hint)
    TextView hint;
    /**
     * Latest valid reading. onCreate clears the copy that came from the intent, so stop only
     * forwards a reading taken in this session.
     */
    HeartRateBean bean;
    /**
     * True while a measurement is under way; readings update the display only while it is set.
     */
    boolean sync = false;
    protected BluetoothDevice device;
    /**
     * Guards saveData so the results screen opens at most once, even though stop can run several
     * times, for example on disconnect and again in onDestroy.
     */
    private boolean isForword = false;
    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.BLOODO_XYGEN_RATES_NAMES) {
        @Override
        public void onLeScan(BluetoothDevice b, int rssi, byte[] scanRecord) {
            // Keeps only the first matching device; later scan hits are ignored because device is
            // already set.
            if (device == null) {
                device = b;
                // Calling start again now takes the connect branch, because device is no longer
                // null.
                start();
            }
        }

        @Override
        public void onSanStop() {
            // Acts only when the scan ended with no device while the button still shows a
            // measurement running; once stop has deselected the button, this stays silent.
            if (device == null && button.isSelected()) {
                DetectionDialog.show(getActivity());
                stop();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_timeout));
                }
            }
        }
    };

    private void headOn() {
        DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName()).writeCharacteristic(new byte[]{});
    }

    final void replyData() {
        DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName()).writeCharacteristic(new byte[]{});
    }

    private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {
        @Override
        public void connection(BluetoothGatt gatt) {
            sync = true;
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_ing));
            }
            // The first reply is written 100 ms after the connection callback rather than inside
            // it.
            new Handler().postDelayed(() -> replyData(), 100);
        }

        @Override
        public void onCharacteristicChanged(String deviceTag, byte[] buffer) {
            // Any exception while parsing, such as an index error from a packet too short for the
            // bytes read, is caught and the packet is dropped with no display change.
            try {
                int heartRateFlag = DigitalUtils.byteArrayToInt(buffer[3]);
                // Byte 4 selects the packet type: only type 1 carries values, and type 2 does
                // nothing.
                switch (DigitalUtils.byteArrayToInt(buffer[4])) {
                    case 1:
                        int blood = DigitalUtils.byteArrayToInt(buffer[5]);
                        // Rate is built from the two bytes 6 and 7; the other values each come
                        // from a single byte.
                        int rate = DigitalUtils.byteArrayToInt(new byte[]{buffer[6], buffer[7]});
                        int pai = DigitalUtils.byteArrayToInt(buffer[8]);
                        int bar = DigitalUtils.byteArrayToInt(buffer[10]);
                        if (sync) {
                            // Out-of-range values show dashes and leave bean unchanged. For
                            // example, rate 300 or 0, or blood 130, gives '--', while rate 72 with
                            // blood 98 becomes HeartRateBean("72") and is displayed.
                            if (rate > 255 || blood > 127 || rate == 0) {
                                heartRate.setText("--");
                                hint.setText("--");
                            } else {
                                bean = new HeartRateBean(String.valueOf(rate));
                                heartRate.setText(bean.hRValue);
                                hint.setText(bean.getStateRes());
                            }
                        }
                        break;
                    case 2:

                        break;
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onConnectError(String deviceTag) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_sugar_timeout));
            }
        }

        @Override
        public void onDisconnect() {
            // A disconnect ends the session through stop, which forwards any reading already
            // taken.
            stop();
        }
    };

    private void saveData() {
        if (isForword) {
            return;
        }
        // Set before starting the activity, so a repeated call returns at once.
        isForword = true;
        Intent intent = new Intent(this, DeviceHeartRateResultsActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
        // Finishing here means back from the results screen does not return to this measuring
        // instance.
        finish();
    }

    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        // The rotation keeps running until stopUi clears the animation.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        operatingAnim.setInterpolator(new LinearInterpolator());
        button.startAnimation(operatingAnim);
    }


    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_layout:
                // Toggles the shared TTS sound switch, then updates the icon and either announces
                // the change or silences speech.
                TTSHelp.setSound();
                sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
                } else {
                    TTSHelp.stop();
                }
                break;
            case R.id.button:
                // The button's selected state serves as the is-measuring flag: one press starts a
                // measurement and the next press stops it.
                if (!button.isSelected()) {
                    start();
                } else {
                    stop();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_heart_rate);
        ButterKnife.bind(this);
        setTitle("");
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
        // The entry announcement plays unless the launching intent sets 'sound' to false.
        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_into));
        }
        // A non-null 'data' extra is a previous result; it is shown as the last reading and then
        // dropped from bean.
        bean = getIntent().getParcelableExtra("data");
        if (bean == null) {
            heartRate.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(R.string.device_detection_refresh_empty);
        } else {
            heartRate.setText(bean.hRValue);
            hint.setText(bean.getStateRes());
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            bean = null;
        }
    }

    @Override
    protected void onDestroy() {
        // TTS is released first. stop then ends the session, the controller disconnects and any
        // scan halts.
        TTSHelp.release();
        super.onDestroy();
        stop();
        DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName()).disconnect();
        FastBluetooth.getFastBluetooth().stopScan();

    }

    protected void start() {
        // On the second call, made from the scan callback, sync is already true, so the UI setup
        // is not repeated.
        if (!sync) {
            startUi();
            sync = true;
            button.setSelected(true);
        }
        if (device == null) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_begin));
            }
            FastBluetooth.getFastBluetooth().startLeScan(getActivity(), scanCallback);
        } else {
            // Scanning stops before connecting. The device is set on the shared controller before
            // connect is called with this screen's callback.
            FastBluetooth.getFastBluetooth().stopScan();
            LiteBluetoothDeviceController bloodOximeterLiteBluetoothDeviceController = DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName());
            bloodOximeterLiteBluetoothDeviceController.setDevice(device);
            bloodOximeterLiteBluetoothDeviceController.connect(device, connectCallback);
        }
        // Both branches reset the value fields to dashes until a valid packet arrives.
        heartRate.setText("--");
        hint.setText("--");
    }

    protected void stop() {
        // Resets the session state so the next start scans again from scratch.
        stopUi();
        button.setSelected(false);
        sync = false;
        device = null;
        // With a reading, stop shows it with its time and forwards it through saveData; without
        // one, it only halts the scan.
        if (bean != null) {
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            heartRate.setText(bean.hRValue);
            hint.setText(bean.getStateRes());
            saveData();
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
        }
    }

    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
    }
}
