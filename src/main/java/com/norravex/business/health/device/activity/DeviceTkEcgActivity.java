/*
 * Runs a single-lead ECG measurement screen. A button press checks SDK authorization, requests
 * location permission, checks Bluetooth and looks up the device. It then connects, binds this
 * activity as state and data listener, and starts measuring one second later. Streamed packets
 * update the heart-rate text and the wave view, and a timer shows elapsed time. The device's final
 * result is uploaded only when it spans more than 30 seconds, then the chart screen opens. The
 * fields mEcgDevice, sync, connectState and mIsEnd carry state between these asynchronous SDK
 * callbacks.
 */
package com.norravex.business.health.device.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.BluetoothUtils;
import com.elrinex.sdk.device.DfthSingleECGDevice;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthSingleDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.dialog.DetectionDialog;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.IntentUtils;
import com.norravex.tts.TTSHelp;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.WaveView;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceTkEcgActivity extends BaseTitlebarActivity implements DfthDeviceDataListener<EcgDataTransmitted,ECGResult>, DfthDeviceStateListener, DfthSingleDeviceDataListener {

	@BindView(R.id.sound)
	ImageView sound;
	@BindView(R.id.time)
	TextView time;
	@BindView(R.id.heart)
	TextView heart;
	@BindView(R.id.refresh_hint)
	TextView refreshHint;
	@BindView(R.id.refresh_layout)
	FrameLayout refreshLayout;

	/**
	 * True while the screen is in measuring mode; start sets it and stop clears it, so startUi and
	 * its rotation animation run once per run.
	 */
	private boolean sync = false;
	private DeviceTkEcgBean bean;
	@BindView(R.id.button)
	ImageView button;
	@BindView(R.id.waveView)
	WaveView waveView;

	/**
	 * Set to 1 once startMeasure reports success and back to 0 on state 11; stop only disconnects
	 * the device when it is 1.
	 */
	private int connectState;
	@BindView(R.id.state)
	TextView state;

	/**
	 * Set whenever this screen itself asks the device to disconnect; the state-11 handler ends the
	 * wave drawing only when it is set.
	 */
	private boolean mIsEnd;

	/**
	 * Elapsed-time counter; each successful measure start stops the previous one before creating a
	 * new one, so two timers never write the time text together.
	 */
	private Reminder reminder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_tk_ecg);
		ButterKnife.bind(this);
		setTitle(R.string.tk_ecg_title);
		mNavigationBar.setRightIcon(R.mipmap.ic_device_history);
		// Stops any running measurement and Bluetooth scan before opening the history list for the
		// TK_ECG index.
		mNavigationBar.setRightButtonOnClickListener(v -> {
			stop();
			FastBluetooth.getFastBluetooth().stopScan();
			Intent intent = new Intent(getActivity(), HistoryActivity.class);
			intent.putExtra("index", DeviceBean.TK_ECG);
			startActivity(intent);
		});
		sound.setImageResource(TTSHelp.getSound() ? R.mipmap.ic_device_detection_sound_open : R.mipmap.ic_device_detection_sound_close);
		// The intro is spoken only when sound is on and the launching intent does not pass
		// sound=false; a missing extra counts as true.
		if (TTSHelp.getSound() && getIntent().getBooleanExtra("sound", true)) TTSHelp.play(getActivity(), getString(R.string.tk_ecg_into));
		heart.setText("--");
		refreshHint.setText(R.string.device_detection_refresh_empty);
	}

	/**
	 * Null means no usable device, so start scans again; otherwise start reuses it and only
	 * restarts measuring. Every failure path below sets it back to null.
	 */
	private DfthSingleECGDevice mEcgDevice = null;

	private void scan() {
		new RxPermissions(this)
				.request(Manifest.permission.ACCESS_COARSE_LOCATION)
				.subscribe(aBoolean -> {
					if (!aBoolean) {
						IntentUtils.showMessageOKCancel(mContext, "权限授权失败，请进入设置打开相应权限", false);
						stop();
						return;
					}
					// When Bluetooth is off the system prompt is opened, the looked-up device is
					// dropped and the UI is reset, so the user must press the button again
					// afterwards.
					DfthSDKManager.getManager().getDeviceFactory().getSingleEcgDevice("").asyncExecute(dfthResult -> {
						mEcgDevice = (DfthSingleECGDevice) dfthResult.getReturnData();
						if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
							BluetoothUtils.startActivityBluetooth(mContext);
							mEcgDevice = null;
							stop();
							return;
						}
						if (mEcgDevice == null) {
							showToast(dfthResult.getErrorMessage());
							stop();
							return;
						}
						//绑定用户ID
						mEcgDevice.bindUserId(String.valueOf(HealthDataInjector.getInstance().getCurrentUserId()));
						//绑定状态回调
						mEcgDevice.bindStateListener(this);
						//连接设备
						connect();
						Logger.i(String.format("名称:%s,地址:%s", mEcgDevice.getDeviceName(), mEcgDevice.getMacAddress()));
					});
				}, throwable -> {
					throwable.printStackTrace();
					IntentUtils.showMessageOKCancel(mContext, "权限授权失败，请进入设置打开相应权限", false);
				});
	}

	private void connect(){
		if(mEcgDevice!=null){
			mEcgDevice.connect().asyncExecute(result->{
				if((boolean)result.getReturnData()){//连接成功
					mEcgDevice.bindDataListener(this);//开启设备数据监听
					// startMeasureEcg re-checks mEcgDevice because a disconnect during this
					// one-second delay may already have cleared it.
					new Handler().postDelayed(()-> startMeasureEcg(),1000);
				}else{//连接失败
					DetectionDialog.show(getActivity());
					stop();
					if (TTSHelp.getSound()) {
						TTSHelp.play(getActivity(), getString(R.string.tk_ecg_timeout));
					}
					mEcgDevice = null;
				}
			});
		}
	}

	final void startMeasureEcg(){
		if(mEcgDevice!=null){
			// On success this marks connectState 1 so a later stop disconnects, and starts drawing
			// and a fresh timer. On failure it only drops the device, so the next start scans
			// again.
			mEcgDevice.startMeasure(0).asyncExecute(result -> {
				if((boolean)result.getReturnData()){
					connectState = 1;
					if (TTSHelp.getSound()) {
						TTSHelp.play(getActivity(), getString(R.string.tk_ecg_ing));
					}
					waveView.startDraw();
					if (reminder != null) reminder.stop();
					reminder = new Reminder();
					reminder.start();
				}else{
					mEcgDevice = null;
				}
			});
		}
	}

	@OnClick({R.id.refresh_layout, R.id.button})
	public void onClick(View v) {
		switch (v.getId()) {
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
				// The authorization check guards both branches, so an unauthorized app can neither
				// start nor stop from this button.
				if(!DfthSDKManager.getManager().isOauthSuccess()) {
					showToast("应用验证不成功");
					return;
				}
				// The button's selected state doubles as the running flag: start selects it, and
				// stop and stopUi clear it.
				if (!button.isSelected()) {
					start();
				} else {
					stop();
				}
				break;
		}
	}

	/**
	 * Repeated calls while already running skip startUi but still re-run the scan or measure step
	 * and reset the heart-rate text.
	 */
	protected void start() {
		//启动UI
		if (!sync) {
			startUi();
			sync = true;
			button.setSelected(true);
		}
		if (mEcgDevice == null) {
			if (TTSHelp.getSound()) {
				TTSHelp.play(getActivity(), getString(R.string.tk_ecg_begin));
			}
			scan();
		} else {
			startMeasureEcg();
		}
		heart.setText("--");
	}

	//启动UI
	private void startUi() {
		state.setText(R.string.device_detection_ing);
		button.setSelected(true);
		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.round_rotate_main_home_button);
		operatingAnim.setInterpolator(new LinearInterpolator());
		button.startAnimation(operatingAnim);
	}

	/**
	 * The TimerTask runs on the timer's own thread, so it counts there and posts only the text
	 * update to the UI thread.
	 */
	class Reminder {
		private Timer timer;
		private TimerTask task;
		int second;

		private Reminder() {
		}

		public void start() {
			timer = new Timer();
			task = new TimerTask() {
				public void run() {
					second++;
					runOnUiThread(() -> time.setText(secToTime(second)));
				}
			};
			// The counter is reset before scheduling with zero delay, so the first tick runs at
			// once and shows 00:01.
			second = 0;
			timer.schedule(task, 0, 1000);

		}

		void stop() {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			if (task != null) {
				task.cancel();
				task = null;
			}
		}
	}

	/**
	 * For example, 75 gives min 1 and sec 15, so "01:15". 3725 gives min 62, hour 1, min 2 and sec
	 * 5, so "01:02:05". Zero or less gives "00:00", and 360000 or more, where hour exceeds 99, is
	 * capped at "99:59:59".
	 */
	final String secToTime(int second) {
		int hour;
		int min;
		int sec;
		if (second <= 0) {
			return "00:00";
		} else {
			min = second / 60;
			if (min < 60) {
				sec = second % 60;
				return unitFormat(min) + ":"
						+ unitFormat(sec);
			} else {
				hour = min / 60;
				if (hour > 99) return "99:59:59";
				min = min % 60;
				sec = second - hour * 3600 - min * 60;
				return unitFormat(hour) + ":"
						+ unitFormat(min) + ":" + unitFormat(sec);
			}
		}
	}

	/**
	 * Pads 0 to 9 to two digits; negatives and values of 10 or more are returned unchanged.
	 */
	private String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}

	/**
	 * A device that connected but never started measuring (connectState 0) is left connected here.
	 */
	protected void stop() {
		stopUi();
		button.setSelected(false);
		sync = false;
		if(mEcgDevice!=null) {
			if (connectState == 1) {
				stopMeasureEcg();
			}
		}
	}

	public void stopUi() {
		button.setSelected(false);
		state.setText(R.string.device_detection_start);
		button.clearAnimation();
	}

	@Override
	protected void onDestroy() {
		disconnect();
		if (reminder != null) {
			reminder.stop();
		}
		super.onDestroy();
	}

	/**
	 * reminder is still null if measuring never began, and the view may already be torn down; the
	 * catch absorbs either failure inside the callback.
	 */
	private void disconnect(){
		if(mEcgDevice!=null){
			mIsEnd = true;
			mEcgDevice.disconnect().asyncExecute(result->{
				if((boolean)result.getReturnData()){
					try{
						waveView.endDraw();
						mEcgDevice = null;
						reminder.stop();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}
	/**
	 * Ends the measurement by disconnecting the whole device; clearing mEcgDevice and connectState
	 * is left to the state-11 callback.
	 */
	private void stopMeasureEcg(){
		if(mEcgDevice!=null){
			mIsEnd = true;
			mEcgDevice.disconnect().asyncExecute(result->{
				if((boolean)result.getReturnData()){
					waveView.endDraw();
				}
			});
		}
	}

	@Override
	public void onStateChange(int state) {
		String msg = null;
		switch (state){
			case 12://设备测量中
				msg = "设备测量中";
				break;
			case 10://连接成功
				msg = "连接成功";
				break;
			case 11://设备断开
				// reminder can be null here if the device drops before measuring starts, hence the
				// catch around the resets.
				try {
					connectState = 0;
					mEcgDevice = null;
					stop();
					reminder.stop();
					if (mIsEnd) {
						waveView.endDraw();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			default:
				return;
		}
		Logger.i(msg);
	}

	@Override
	public void onBatteryChanged(float v) {

	}

	@Override
	public void startProcessECGResult() {

	}

	@Override
	public void onLeaderOut(boolean leftLeader) {

	}

	@Override
	public void onDataChanged(EcgDataTransmitted ecgDataTransmitted) {
		// One bean is reused for every packet, keeping only the latest samples and heart rate.
		if (bean == null) bean = new DeviceTkEcgBean();
		bean.data = ecgDataTransmitted.getEcgData().datas();
		bean.bpm = ecgDataTransmitted.getHeartRate();
		heart.setText(String.valueOf(bean.bpm));
		try {
			waveView.drawWave(ecgDataTransmitted);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResultData(ECGResult ecgResult) {
		waveView.endDraw();
		// The duration is in milliseconds, so 25000 (25 s) shows the error toast while 31000
		// uploads.
		long time = (ecgResult.getMeasureEndTime() - ecgResult.getMeasureStartTime());
		if(time>30000){//大于30秒
			ProgressDialogUtil.showProgressDialog(this);
			// This local bean shadows the field and carries the averaged result, not the last
			// streamed packet.
			DeviceTkEcgBean bean = new DeviceTkEcgBean();
			bean.bpm = ecgResult.getAverHr();
			bean.vpb = ecgResult.getPvcCount();
			bean.spb = ecgResult.getSpCount();
			bean.beanJson = ecgResult;
			Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.uploadEcg(bean), new ResponseCallback() {
				@Override
				public void onResponse(HttpResponse response) {
					super.onResponse(response);
					ProgressDialogUtil.closeProgressDialog();
					// The progress dialog closes either way; on failure the screen stays open and
					// shows the server message, and on success it opens the chart with ecgResult
					// and finishes.
					if (response.isSuccess()) {
						Intent intent = new Intent(DeviceTkEcgActivity.this.getActivity(), DeviceTkEcgChartActivity.class);
						intent.putExtra("data", ecgResult);
						startActivity(intent);
						finish();
					} else {
						showToast(response.getInfo());
					}
				}
			});
		}else{
			showToast(R.string.device_tk_ecg_chart_error);
		}
	}

}
