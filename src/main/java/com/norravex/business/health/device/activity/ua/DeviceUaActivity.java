/*
 * Screen for a single measurement: a round start button toggles detection, and its selected state
 * is the running flag that the meter code reads. onCreate shows any reading passed in the "data"
 * extra and, from the "type" extra, creates either a BBoxThreeMixOneUAImp (type 0) or a
 * LaYaThreeMixOneUAImp (any other value), to which scanning and teardown are delegated. Meter code
 * calls processData with a reading and its timestamp; a recent reading is shown and passed to
 * DeviceUaResultsActivity with the same type, and this screen finishes. A speaker toggle switches
 * spoken prompts on or off through TTSHelp.
 */
package com.norravex.business.health.device.activity.ua;

import android.bluetooth.BluetoothDevice;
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

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.activity.IThreeMixOne;
import com.norravex.business.health.device.activity.bloodsugar.DeviceBloodSugarActivity;
import com.norravex.entity.BBoxDataBean;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

public class DeviceUaActivity extends BaseTitlebarActivity {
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
    @BindView(R.id.sugar)
    TextView sugar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.hint)
    TextView hint;
    /**
     * Never assigned anything but null here, so each press of the start button begins a scan.
     */
    private BluetoothDevice device;
    private BBoxDataBean bean;
    /**
     * Set by the first saveData call so that a second reading cannot open the results screen
     * twice.
     */
    private boolean isForward = false;
    int type = 0;
    IThreeMixOne mThreeMixOneImp;

    /**
     * Enters the detecting state: selecting the button marks detection as running, and the old
     * reading is blanked with "--".
     */
    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        Animation rotateAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        button.startAnimation(rotateAnim);
        sugar.setText("--");
        hint.setText("--");
        time.setText("");
    }

    /**
     * Meter callbacks use this to tell a live detection from one the user has stopped.
     */
    public boolean isSelected() {
        return button.isSelected();
    }

    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                TTSHelp.setSound();
                sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
                } else {
                    TTSHelp.stop();
                }
                break;
            case R.id.button:
                // An unselected button means idle, so a press starts detection; pressing again
                // while selected stops both the UI and the scan.
                if (!button.isSelected()) {
                    startUi();
                    if (device == null) {
                        if (TTSHelp.getSound()) {
                            TTSHelp.play(getActivity(), "开始检测尿酸");
                        }
                        mThreeMixOneImp.startScan();
                    }
                } else {
                    stopUi();
                    mThreeMixOneImp.stopScan();
                }
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ua);
        ButterKnife.bind(this);
        setTitle("尿酸测量");
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
        // The "sound" extra defaults to true, so the entry prompt plays unless a caller passes
        // false.
        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.blood_sugar_into));
        }
        // A prior reading, if present, is only displayed; bean is cleared afterwards so the field
        // holds only readings made on this screen.
        bean = getIntent().getParcelableExtra("data");
        if (bean == null) {
            sugar.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(getString(R.string.device_detection_refresh_empty));
        } else {
            sugar.setText(DigitalUtils.format(Float.parseFloat(bean.urine), 1));
            if (bean.getStateRes() != 0) {
                hint.setText(bean.getStateRes());
            }
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            bean = null;
        }
        type = getIntent().getIntExtra("type", 0);
        // device is still null here, so the chosen implementation always starts by scanning.
        mThreeMixOneImp = type == 0 ? new BBoxThreeMixOneUAImp(this, device) : new LaYaThreeMixOneUAImp(this, device);
    }

    @Override
    protected void onDestroy() {
        // Shuts down speech, then lets the meter code disconnect and stop scanning.
        TTSHelp.release();
        super.onDestroy();
        mThreeMixOneImp.onDestroy();
    }

    /**
     * Accepts a reading only if its timestamp is less than 30000 ms before now; for example, one
     * stamped 40 seconds ago is ignored and detection keeps running. A timestamp ahead of the
     * clock gives a negative gap and is accepted.
     */
    public void processData(double value, CustomTimeUtils time) {
        long currentTime = System.currentTimeMillis();
        if ((double) (currentTime - time.getTimeInMillis()) < 30000) {
            stopUi();
            // The value is stored as text and formatted to one decimal place for display.
            bean = new BBoxDataBean(String.valueOf(value), 2);
            sugar.setText(DigitalUtils.format(Float.parseFloat(bean.urine), 1));
            hint.setText(bean.getStateRes());
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            saveData(bean);
            // Runs after saveData has already called finish, and ends the meter connection once
            // the reading is taken.
            DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).disconnect();
        }
    }

    public void saveData(BBoxDataBean data) {
        if (isForward) {
            return;
        }
        isForward = true;
        Intent intent = new Intent(this, DeviceUaResultsActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to idle; clearing the selection also stops the scan-timeout handler from showing its
     * dialog.
     */
    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
        device = null;
    }
}
