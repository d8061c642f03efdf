/*
 * Runs a blood-oxygen measurement over Bluetooth LE and shows the readings live. The round button
 * toggles between start and stop. start scans for a device named in the oximeter name list, then
 * connects to the first one found through the controller that DeviceConfig.selectBloodOximeter
 * returns. The callbacks share three fields: device, the device found, which stop clears; sync,
 * set while a measurement runs; and bean, the latest valid reading. When stop runs with a reading
 * in hand, it opens DeviceBloodOxygenResultsActivity with that reading, and isForward keeps that
 * to a single launch. Spoken prompts play only when TTSHelp sound is on.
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
import com.norravex.entity.OxygenBean;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

public class DeviceBloodOxygenActivity extends BaseTitlebarActivity {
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
    @BindView(R.id.oxygen)
    TextView oxygen;
    @BindView(R.id.hint)
    TextView hint;

    /**
     * Null until a scan finds a device; start uses it to choose between scanning and connecting.
     */
    protected BluetoothDevice device;
    /**
     * Readings are written to the screen only while this is true; start and the connection
     * callback set it, and stop clears it.
     */
    boolean sync = false;
    /**
     * Holds the reading passed in the intent only long enough for onCreate to show it, then holds
     * live readings; stop forwards it to the results screen when it is not null.
     */
    OxygenBean bean;
    /**
     * Set the first time the results screen is opened, so later stop calls, such as from
     * onDisconnect or onDestroy, do not open it again.
     */
    private boolean isForward = false;

    private void headOn() {
        LiteBluetoothDeviceController bluetoothHelperO = DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName());
        byte[] headAnswerCmd=new byte[]{};
        bluetoothHelperO.writeCharacteristic(headAnswerCmd);
    }

    /**
     * Only the first matching device is kept; calling start again with device set switches from
     * scanning to connecting.
     */
    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.BLOODO_XYGEN_RATES_NAMES) {

        @Override
        public void onLeScan(BluetoothDevice d, int r, byte[] b) {
            if (device == null) {
                device = d;
                start();
            }
        }

        // Acts only when the scan ends with no device found while the button is still selected: it
        // shows the detection dialog, stops, and speaks a timeout prompt. If the user already
        // pressed stop, nothing happens.
        @Override
        public void onSanStop() {
            if (device != null || !button.isSelected()) {
                return;
            }

            DetectionDialog.show(getActivity());
            stop();
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_timeout));
            }
        }
    };

    /**
     * Writes a command to the oximeter controller; the connection callback calls it 100 ms after
     * the link comes up.
     */
    final void replyData() {
        LiteBluetoothDeviceController bluetoothHelperO = DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName());
        byte[] headAnswerCmd=new byte[]{};

        bluetoothHelperO.writeCharacteristic(headAnswerCmd);
    }

    private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {

        @Override
        public void connection(BluetoothGatt gatt) {
            sync = true;

            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_ing));
            }

            new Handler().postDelayed(() -> replyData(), 100);
        }

        // The frame is read by byte index: byte 3 into second, byte 4 as a test code that must be
        // 1, byte 5 as xueOxy, bytes 6–7 as xueMai, byte 8 as pi and byte 10 as signal. Only
        // xueOxy is shown. A frame too short for these indexes throws, and the catch below
        // swallows it.
        @Override
        public void onCharacteristicChanged(String value, byte[] data) {
            try {
                int second = DigitalUtils.byteArrayToInt(data[3]);
                int testCode = DigitalUtils.byteArrayToInt(data[4]);
                if (testCode != 1) {
                    return;
                }
                int xueOxy = DigitalUtils.byteArrayToInt(data[5]);
                int xueMai =  DigitalUtils.byteArrayToInt(new byte[]{data[6], data[7]});
                int pi = DigitalUtils.byteArrayToInt(data[8]);
                int signal = DigitalUtils.byteArrayToInt(data[10]);
                if(sync) {
                    // Example: xueOxy 98 with xueMai 72 passes, so bean becomes a new reading of
                    // "98" and its state text is shown. A frame with xueMai 0 shows "--" but keeps
                    // the previous bean.
                    if(xueMai<=255 && xueOxy<=127 && xueMai!=0) {
                        bean = new OxygenBean(String.valueOf(xueOxy));
                        oxygen.setText(bean.bOValue);
                        hint.setText(bean.getStateRes());
                    }else{
                        oxygen.setText("--");
                        hint.setText("--");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onConnectError(String error) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_sugar_timeout));
            }
        }

        // Goes through stop, so a link that drops after a valid reading still opens the results
        // screen.
        @Override
        public void onDisconnect() {
            stop();
        }
    };
    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View view) {
        // refresh_layout toggles sound and updates its icon. The button starts or stops based on
        // its selected state, which start and stop keep in step.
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
                if (!button.isSelected()) {
                    start();
                } else {
                    stop();
                }
                break;
        }
    }

    /**
     * Passes bean as the "data" extra and finishes this screen. The results screen returns here
     * with a new start of this activity.
     */
    private void saveData() {
        if (isForward) {
            return;
        }

        isForward = true;
        Intent intent = new Intent(this, DeviceBloodOxygenResultsActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_device_blood_oxygen2);
        ButterKnife.bind(this);
        setTitle(R.string.blood_oxygen_title);
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);

        // The results screen sends "sound" as false on return, which skips the greeting prompt.
        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_into));
        }

        bean = getIntent().getParcelableExtra("data");

        if (bean == null) {
            oxygen.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(R.string.device_detection_refresh_empty);
        } else {
            oxygen.setText(bean.bOValue);
            hint.setText(bean.getStateRes());
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            // Cleared after display so that a later stop with no new reading does not forward this
            // old one.
            bean = null;
        }
    }

    @Override
    protected void onDestroy() {
        TTSHelp.release();
        super.onDestroy();
        // Stops the measurement, then disconnects the controller and ends any scan, so no callback
        // outlives the screen.
        stop();
        DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName()).disconnect();
        FastBluetooth.getFastBluetooth().stopScan();
    }

    /**
     * The UI and sync are set up only when no measurement is running. With no device yet it scans;
     * with a device it stops the scan and connects, which is the path onLeScan takes after its
     * first hit.
     */
    protected void start() {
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
            FastBluetooth.getFastBluetooth().stopScan();
            LiteBluetoothDeviceController connect = DeviceConfig.selectBloodOximeter(DeviceBloodOxygenActivity.class.getName());
            connect.setDevice(device);
            connect.connect(device, connectCallback);
        }
        // Any previous value is blanked until a new valid frame arrives.
        oxygen.setText("--");
        hint.setText("--");
    }

    /**
     * Clears device so the next start scans afresh. With no reading, it only stops the scan.
     */
    protected void stop() {
        stopUi();
        button.setSelected(false);
        sync = false;
        device = null;
        if (bean != null) {
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            oxygen.setText(bean.bOValue);
            hint.setText(bean.getStateRes());
            saveData();
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
        }
    }

    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        // A linear interpolator makes the button spin at an even speed until stopUi clears the
        // animation.
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        button.startAnimation(operatingAnim);
    }

    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
    }

}
