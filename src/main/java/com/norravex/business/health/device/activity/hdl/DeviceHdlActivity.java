/*
 * Cholesterol measurement screen: a round button toggles between idle and measuring, and while
 * measuring it asks the IThreeMixOne implementation chosen in onCreate to scan. That
 * implementation calls back into isSelected, stopUi and processData. A fresh reading is shown,
 * wrapped in a BBoxDataBean and handed to DeviceHdlResultsActivity, after which this screen
 * finishes. An earlier reading passed in the "data" extra is only displayed at start.
 */
package com.norravex.business.health.device.activity.hdl;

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

public class DeviceHdlActivity extends BaseTitlebarActivity {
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
     * Passed to the implementation in onCreate and reset to null by stopUi; while it is non-null,
     * a button press starts the UI without scanning.
     */
    private BluetoothDevice device;
    /**
     * Set once the results screen has been started, so later results cannot launch it a second
     * time.
     */
    private boolean isForward = false;
    /**
     * Taken from the "type" extra; it selects the implementation and is forwarded to the results
     * screen.
     */
    int type = 0;
    private BBoxDataBean bean;
    IThreeMixOne mThreeMixOneImp;

    /**
     * Enters the measuring state: selected button, spinning animation with linear interpolation,
     * and cleared value, hint and time fields.
     */
    private void startUi() {
        state.setText(R.string.device_detection_ing);
        button.setSelected(true);
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        button.startAnimation(rotate);
        sugar.setText("--");
        hint.setText("--");
        time.setText("");
    }

    /**
     * The button's selected flag is the measurement-in-progress state read by the scan callback.
     */
    public boolean isSelected() {
        return button.isSelected();
    }

    @OnClick({R.id.refresh_layout, R.id.button})
    public void onClick(View view) {
        int id = view.getId();
        // The refresh area toggles spoken prompts; turning sound off also stops any prompt in
        // progress.
        if (id == R.id.refresh_layout) {
            TTSHelp.setSound();
            sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
            if (!TTSHelp.getSound()) {
                TTSHelp.stop();
                return;
            }
            TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
        } else if (id == R.id.button) {
            // Pressing an idle button starts measuring and then scanning; pressing it while
            // measuring only resets the UI.
            if (!button.isSelected()) {
                startUi();
                if (device != null) {
                    return;
                }
                if (TTSHelp.getSound()) {
                    TTSHelp.play(getActivity(), "开始检测胆固醇");
                }
            } else {
                stopUi();
                return;
            }
            mThreeMixOneImp.startScan();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_hdl);
        ButterKnife.bind(this);

        setTitle("胆固醇测量");

        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
        // The welcome prompt plays only when sound is on and the caller has not passed
        // sound=false.
        if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
            TTSHelp.play(getActivity(), getString(R.string.blood_sugar_into));
        }

        bean = getIntent().getParcelableExtra("data");
        if (bean == null) {
            sugar.setText("--");
            hint.setText(R.string.device_detection_hint_empty);
            refreshHint.setText(getString(R.string.device_detection_refresh_empty));
        } else {
            // bean.chol is parsed as a float and shown with one decimal; bean is then set back to
            // null after display.
            sugar.setText(DigitalUtils.format(Float.parseFloat(bean.chol), 1));
            if (bean.getStateRes() != 0) {
                hint.setText(bean.getStateRes());
            }
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
            bean = null;
        }

        type = getIntent().getIntExtra("type", 0);
        // A type of 0 selects the BBox implementation; any other value selects the LaYa one.
        mThreeMixOneImp = type == 0 ? new BBoxThreeMixOneHDLImp(this, device) : new LaYaThreeMixOneHDLImp(this, device);
    }

    /**
     * The implementation is torn down after super.onDestroy, which disconnects the meter and stops
     * any scan.
     */
    @Override
    protected void onDestroy() {
        TTSHelp.release();
        super.onDestroy();
        mThreeMixOneImp.onDestroy();
    }

    public void processData(double value, CustomTimeUtils time) {
        // Only readings stamped less than 30 s before now are accepted; a result 45 s old, for
        // example, is ignored and the UI stays as it is. An accepted reading resets the UI, is
        // shown, is forwarded through saveData and ends the connection.
        if (System.currentTimeMillis() - time.getTimeInMillis() < 30 * 1000) {
            stopUi();
            bean = new BBoxDataBean(String.valueOf(value), 3);
            sugar.setText(DigitalUtils.format(Float.parseFloat(bean.chol), 1));
            hint.setText(bean.getStateRes());
            refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));

            saveData(bean);
            DeviceConfig.selectBloodSugar(DeviceBloodSugarActivity.class.getName()).disconnect();
        }
    }

    public void saveData(BBoxDataBean bean) {
        if (isForward) {
            return;
        }
        isForward = true;
        Intent intent = new Intent(DeviceHdlActivity.this, DeviceHdlResultsActivity.class);
        intent.putExtra("data", bean);
        intent.putExtra("type", type);
        startActivity(intent);
        finish();
    }

    /**
     * Returns to idle: unselected button, start text, animation stopped and device forgotten.
     */
    public void stopUi() {
        button.setSelected(false);
        state.setText(R.string.device_detection_start);
        button.clearAnimation();
        device = null;
    }
}
