/*
 * Runs a breath measurement with a Bluetooth device. A button tap starts a scan; the first scan
 * result is stored and start() runs again to connect. Notifications are decoded to text and
 * buffered up to CRLF. Each chunk is dispatched by its first comma field, either to a handshake or
 * to a report handler. Both write replies on a worker thread and share breathHomeDetectedBean. A
 * parsed report becomes the bean, and stop(0) then opens DeviceBreatheResultsActivity. The "data"
 * extra only shows the previous result.
 */
package com.norravex.business.health.device.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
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
import com.norravex.business.health.device.BreathHomeUtils;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.DeviceNameConstant;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.entity.BreathHomeDataFromBean;
import com.norravex.entity.BreathHomeDetectedBean;
import com.norravex.entity.BreatheHomeBean;
import com.norravex.tts.TTSHelp;

import java.util.Arrays;

/**
 * 呼吸
 */
public class DeviceBreatheActivity extends BaseTitlebarActivity {
    private static final String TAG = DeviceBreatheActivity.class.getName();

    @BindView(R.id.fev1)
    TextView fev1;
    @BindView(R.id.fvc)
    TextView fvc;
    @BindView(R.id.pef)
    TextView pef;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.refresh_hint)
    TextView refreshHint;
    @BindView(R.id.sound)
    ImageView sound;
    @BindView(R.id.button)
    ImageView button;
    /**
     * 呼吸家对象
     */
    BreathHomeDetectedBean breathHomeDetectedBean;
    /**
     * The latest measurement. onCreate clears the passed-in copy after showing it, so stop()
     * forwards only a result parsed during this session.
     */
    BreatheHomeBean bean;
    /**
     * Null until a scan finds a device. start() branches on it, and stop() resets it so the next
     * start scans again.
     */
    protected BluetoothDevice device;
    @BindView(R.id.supplement)
    TextView supplement;
    /**
     * Makes saveData a one-shot, so repeated results or stops cannot open the results screen
     * twice.
     */
    private boolean isForward;

    private void saveData() {
        if (isForward) return;
        isForward = true;
        Intent intent = new Intent(this, DeviceBreatheResultsActivity.class);
        intent.putExtra("data", bean);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_breathe2);
        ButterKnife.bind(this);
        setTitle(R.string.breathe_title);
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
        // The spoken prompt needs sound enabled, and callers can pass "sound" false to skip it.
        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_into));
        }
        breathHomeDetectedBean = new BreathHomeDetectedBean();
        bean = getIntent().getParcelableExtra("data");
        // With no previous result, the fields show placeholders and the empty-state hints.
        if (bean == null) {
            pef.setText("--");
            fev1.setText("--");
            fvc.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(R.string.device_detection_refresh_empty);
        } else {
            pef.setText(String.valueOf(bean.pef));
            fev1.setText(String.valueOf(bean.fev1));
            fvc.setText(String.valueOf(bean.fvc));
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            bean = null;
        }
    }

    private LiteBluetoothScanCallback scanCallback = new LiteBluetoothScanCallback(DeviceNameConstant.HUXIJIA) {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only the first result is taken. Calling start() again now takes its connect branch.
            if (DeviceBreatheActivity.this.device == null) {
                DeviceBreatheActivity.this.device = device;
                start();
            }
        }

        @Override
        public void onSanStop() {
            // The scan ended without a device while the button still shows measuring, so this is
            // treated as a timeout.
            if (DeviceBreatheActivity.this.device == null && button.isSelected()) {
                DetectionDialog.show(getActivity());
                stop();
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.blood_oxygen_timeout));
                }
            }
        }
    };

    private LiteBluetoothGattCallback connectCallback = new LiteBluetoothGattCallback() {
        // Holds decoded text across notifications, because one command line can arrive in several
        // packets.
        private StringBuffer sb = new StringBuffer();

        private void matchCommandCode(String code) {
            Logger.e(code);
            // The chunk is split on commas, and the first field picks the handler; a chunk with
            // several lines is dispatched by its first line only.
            String[] datas = code.split(",");
            Logger.e(datas[0]);
            switch (datas[0]) {
                case "#db_sk_update":
                    break;
                case "#db_sk_b1_ip":
                    //首次下指令匹配初始数据,并在处理数据
                    new Thread(() -> {
                                Looper.prepare();
                                String[] contents2 = BreathHomeUtils.firstMatch(datas, breathHomeDetectedBean);
                                Logger.e(Arrays.toString(contents2));
                                for (int i = 0; i < contents2.length; i++) {
                                    StringBuilder sb = new StringBuilder(contents2[i]);
                                    // Restores the separator on every piece but the last. For
                                    // example, pieces a, b, c are written as "a,", "b," and "c".
                                    if (i != contents2.length - 1) {
                                        sb.append(",");
                                    }
                                    try {
                                        DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName()).writeCharacteristic(sb.toString().getBytes());
                                        Thread.sleep(100);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The prompt is played on the UI thread.
                                runOnUiThread(() -> {
                                    if (TTSHelp.getSound()) {
                                        TTSHelp.play(getActivity(), "呼吸家连接成功");
                                    }
                                });
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                    ).start();
                    break;
                case "#db_sk_report_info_b1":
                    //解析上报数据
                    new Thread(() -> {
                                Looper.prepare();
                                BreathHomeDataFromBean breathData = BreathHomeUtils.translate(new StringBuffer(code));
                                // The reply is built from the same detected-state object that the
                                // handshake filled.
                                String command = BreathHomeUtils.receiveDataCallback(datas, breathData, breathHomeDetectedBean);
                                String[] contents2 = command.split(",");
                                //回写数据
                                for (int i = 0; i < contents2.length; i++) {
                                    String instruction = "";
                                    if (i != contents2.length - 1) {
                                        instruction = contents2[i] + ",";
                                    } else {
                                        instruction = contents2[i];
                                    }
                                    // Longer instructions go out as two writes split at half the
                                    // byte length. For an ASCII instruction of 30 bytes, that is
                                    // characters 0 to 14 and then 15 to the end.
                                    if (instruction.getBytes().length > 20) {
                                        DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName()).writeCharacteristic(instruction.substring(0, instruction.getBytes().length / 2).getBytes());
                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName()).writeCharacteristic(instruction.substring(instruction.getBytes().length / 2).getBytes());
                                    } else {
                                        DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName()).writeCharacteristic(instruction.getBytes());
                                    }
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The result is handed to the UI thread because it updates views
                                // through stop().
                                runOnUiThread(() -> onReceiveBreathResult(breathData));
                                Looper.myLooper().quitSafely();
                                Looper.loop();
                            }
                    ).start();
                    break;
                default:
                    break;
            }
        }

        private void onReceiveBreathResult(BreathHomeDataFromBean breathData) {
            bean = new BreatheHomeBean(breathData);
            // The argument 0 passes stop()'s index check, so a connected session with a bean goes
            // on to saveData.
            stop(0);
        }

        @Override
        public void onCharacteristicChanged(String uuid, byte[] value) {
            // Converts the packet to hex and decodes that hex back into text.
            String data = BreathHomeUtils.toStringHex(BreathHomeUtils.byteToHexString(value));
            sb.append(data);
            // Handles the buffer up to its last CRLF, then keeps only what follows it.
            int end = sb.lastIndexOf("\r\n");
            if (-1 != end) {
                // end + 2 includes the CRLF. For "x,1\r\ny", end is 3, so "x,1\r\n" is handled and
                // "y" stays buffered.
                matchCommandCode(sb.substring(0, end + 2));
                sb.delete(0, end + 2);
            }
        }

        @Override
        public void onConnectError(String address) {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), getString(R.string.blood_sugar_timeout));
            }
        }

        @Override
        public void onDisconnect() {
            // stop() with no argument only resets the UI and state; it does not navigate.
            stop();
        }
    };

    @Override
    protected void onDestroy() {
        TTSHelp.release();
        super.onDestroy();
        // stop() runs before the controller is disconnected and any scan is halted.
        stop();
        DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName()).disconnect();
        FastBluetooth.getFastBluetooth().stopScan();
    }

    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_layout: {
                // The icon and prompt below follow the sound setting as it stands after this call.
                TTSHelp.setSound();
                sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
                } else {
                    TTSHelp.stop();
                }
            }
            break;
            case R.id.button: {
                // The button's selected state records whether a session is running.
                if (!button.isSelected()) start();
                else stop();
            }
            break;
        }
    }

    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        animation.setInterpolator(new LinearInterpolator());
        button.startAnimation(animation);
    }

    /**
     * Called twice per session: first from the button with no device, which starts a scan, then
     * from the scan callback with a device, which stops the scan and connects through the
     * controller kept under this class name. Both calls clear the displayed values.
     */
    protected void start() {
        startUi();
        button.setSelected(true);
        if (device == null) {
            if (TTSHelp.getSound()) TTSHelp.play(getActivity(), "开始检测呼吸");
            FastBluetooth.getFastBluetooth().startLeScan(getActivity(), scanCallback);
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
            LiteBluetoothDeviceController controller = DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName());
            controller.setDevice(device);
            controller.connect(device, connectCallback);
        }
        pef.setText("--");
        fev1.setText("--");
        fvc.setText("--");
        hint.setText("--");
    }

    /**
     * With no argument, or a first value of -1, a connected session with a result only refreshes
     * the time hint. Any other value, such as 0, goes on to saveData. With no bean it returns
     * early. If not connected, it only stops scanning; the controller is not disconnected here.
     */
    protected void stop(int... index) {
        stopUi();
        button.setSelected(false);
        device = null;
        LiteBluetoothDeviceController controller = DeviceConfig.selectBreathHome(DeviceBreatheActivity.class.getName());
        if (controller.isConnected()) {
            if (bean != null) {
                refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
                if (index.length == 0 || index[0] == -1) return;
            } else return;
            saveData();
        } else {
            FastBluetooth.getFastBluetooth().stopScan();
        }
    }

    /**
     * Resets only the button and status text; it leaves Bluetooth and the bean untouched.
     */
    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
    }
}
