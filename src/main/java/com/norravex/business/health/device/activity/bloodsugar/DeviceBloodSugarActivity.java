/*
 * Screen for a blood sugar measurement: it shows the last result passed in the intent and starts
 * or stops a meter session on button press. A fresh reading becomes a dialog and then the results
 * screen. The meter protocol lives in an IThreeMixOne chosen from the intent's type extra, which
 * calls back into processData, stopUi and isButtonSelected. The button's selected state serves as
 * the measuring flag that both the UI and the timeout check read.
 */
package com.norravex.business.health.device.activity.bloodsugar;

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
import com.norravex.business.health.device.dialog.BloodSugarDataDialog;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.tts.TTSHelp;

public class DeviceBloodSugarActivity extends BaseTitlebarActivity {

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
   * Meter family from the intent: 0 selects the BBox implementation and any other value LaYa. It
   * is also forwarded to the results screen.
   */
  int type = 0;
  IThreeMixOne mThreeMixOneImp;
  private DeviceBloodSugarDataBean bean;
  private BluetoothDevice device;
  /**
   * Set by the first saveData call so the results screen is opened at most once.
   */
  private boolean isForward;

  /**
   * Marks the session active and clears the previous readout. The linear interpolator keeps the
   * button's rotation at constant speed.
   */
  private void startUi() {
    state.setText(R.string.device_detection_ing);
    button.setSelected(true);

    Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
    LinearInterpolator lin = new LinearInterpolator();
    operatingAnim.setInterpolator(lin);
    button.startAnimation(operatingAnim);

    sugar.setText("--");
    hint.setText("--");
    time.setText("");
  }

  /**
   * Lets the implementation tell a timeout from a user stop, because stopUi clears the selection.
   */
  public boolean isButtonSelected() {
    return button.isSelected();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_blood_sugar);
    ButterKnife.bind(this);
    setTitle(R.string.blood_sugar_title);

    sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open
        : R.mipmap.ic_device_detection_sound_close);
    // The intro prompt plays unless the caller passes sound=false; the extra defaults to true.
    if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) {
      TTSHelp.play(getActivity(), getString(R.string.blood_sugar_into));
    }
    bean = getIntent().getParcelableExtra("data");

    if (bean == null) {
      sugar.setText("--");
      hint.setText(R.string.device_detection_hint_empty);
      refreshHint.setText(getString(R.string.device_detection_refresh_empty));
    } else {
      sugar.setText(DigitalUtils.format(bean.getBloodSugar(), 1));
      time.setText(bean.getTimeStr());
      hint.setText(bean.getStateRes());
      refreshHint.setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
      // The passed-in bean is only displayed and then cleared, so the field later holds only a
      // result chosen in the dialog.
      bean = null;
    }
    type = getIntent().getIntExtra("type", 0);
    mThreeMixOneImp = (type == 0 ? new BBoxThreeMixOneBloodSugarImp(this, device)
        : new LaYaThreeMixOneBloodSugarImp(this, device));
  }

  @Override
  protected void onDestroy() {
    TTSHelp.release();
    super.onDestroy();
    // The implementation is torn down after the activity's own onDestroy; for BBox this
    // disconnects and removes the controller.
    mThreeMixOneImp.onDestroy();
  }

  @OnClick({R.id.refresh_layout, R.id.button})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.refresh_layout:
        // The icon and the spoken prompt follow whatever getSound reports after setSound.
        TTSHelp.setSound();
        sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open
            : R.mipmap.ic_device_detection_sound_close);
        if (TTSHelp.getSound()) {
          TTSHelp.play(getActivity(), getString(R.string.device_detection_open_sound));
        } else {
          TTSHelp.stop();
        }
        break;
      case R.id.button:
        // The button toggles: unselected starts a session, and selected stops both the UI and the
        // scan.
        if (!button.isSelected()) {
          startUi();
          if (device == null) {
            if (TTSHelp.getSound()) {
              TTSHelp.play(getActivity(), getString(R.string.blood_sugar_begin));
            }
            mThreeMixOneImp.startScan();
          }
        } else {
          stopUi();
          mThreeMixOneImp.stopScan();
        }
        break;
    }
  }

  /**
   * Accepts only readings stamped less than 30 seconds before now. A reading 10 s old gives 10000
   * and is shown; one 45 s old gives 45000 and is silently ignored. A timestamp in the future
   * gives a negative difference and also passes.
   */
  public void processData(double allData, final CustomTimeUtils utils) {
    //防止非当次测量的数据
    long time = System.currentTimeMillis() - utils.getTimeInMillis();
    if (time < 30 * 1000) {
      stopUi();
      final double bloodSugar = allData;
      BloodSugarDataDialog.show(mContext, new BloodSugarDataDialog.OnItemClickListener() {
        @Override
        public void cancel() {
          // Dismissing the dialog still saves the value, with 0x07 and true in place of a user
          // choice.
          DeviceBloodSugarDataBean bean = new DeviceBloodSugarDataBean(bloodSugar, 0x07, true);
          saveData(bean);
          //断开
          DeviceConfig
              .selectBloodSugar(DeviceBloodSugarActivity.class.getName())
              .disconnect();
        }

        @Override
        public void selected(int value, boolean select) {
          bean = new DeviceBloodSugarDataBean(bloodSugar, value, select);
          sugar.setText(DigitalUtils.format(bean.getBloodSugar(), 1));
          hint.setText(bean.getStateRes());
          refreshHint
              .setText(getString(R.string.device_detection_refresh_format, bean.getDateTime()));
          saveData(bean);

          //断开
          DeviceConfig
              .selectBloodSugar(DeviceBloodSugarActivity.class.getName())
              .disconnect();
        }
      });
    }
  }

  /**
   * Forwards a reading to the results screen with the meter type and closes this screen. Any later
   * call returns at once, so two dialog callbacks cannot open it twice.
   */
  public void saveData(DeviceBloodSugarDataBean bean) {
    if (isForward) {
      return;
    }
    isForward = true;
    Intent intent = new Intent(DeviceBloodSugarActivity.this,
        DeviceBloodSugarResultsActivity.class);
    intent.putExtra("data", bean);
    intent.putExtra("type", type);
    startActivity(intent);
    finish();
  }

  /**
   * Ends the session in the UI. The implementation also calls this on timeout, connection error
   * and disconnect.
   */
  public void stopUi() {
    button.setSelected(false);
    state.setText(R.string.device_detection_start);
    button.clearAnimation();
    device = null;
  }

}
