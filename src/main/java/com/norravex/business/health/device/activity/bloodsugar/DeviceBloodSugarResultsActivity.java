/*
 * Shows one blood sugar reading passed in the intent under "data": its time, its value, a degree
 * view and a state text that is spoken after a short delay. Save posts the reading on the event
 * bus, uploads it when a network is present, and then returns. Retry returns with the reading
 * cleared. Every return, including the system back key, goes through onBackPressed, which opens
 * DeviceBloodSugarActivity with the reading and with sound turned off.
 */
package com.norravex.business.health.device.activity.bloodsugar;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.R2;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.BaiduTtsHelp;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

import java.util.ArrayList;
import java.util.List;

public class DeviceBloodSugarResultsActivity extends BaseTitlebarActivity {
	@BindView(R2.id.time)
	TextView time;
	@BindView(R2.id.content)
	LinearLayout content;
	@BindView(R2.id.degree)
	ResultsDegreeView2 degree;
	@BindView(R2.id.result)
	TextView result;
	private DeviceBloodSugarDataBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_result);
		ButterKnife.bind(this);
		setTitle(R.string.blood_sugar_results_title);
		// The reading must be in the intent, since every later step in onCreate dereferences it.
		bean = getIntent().getParcelableExtra("data");

		// The stored time is in seconds; the long literal makes the product long, so a value such
		// as 1,700,000,000 does not wrap as an int multiplication would.
		time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.getTime() * 1000L).getTimestampSecond()));

		ResultsValueView valueView = new ResultsValueView(this);
		valueView.setContent((float) bean.getBloodSugar(), "血糖", "mmol/L");
		content.addView(valueView);

		degree.setContent("血糖", 3, bean.getFlag());

		// Kept final so the delayed lambda speaks exactly the text shown on screen.
		final String stateText = getString(bean.getStateRes());
		result.setText(stateText);

		// The Handler is created on the main thread, so speech starts there 500 ms after layout,
		// and only when sound is enabled.
		new Handler().postDelayed(() -> {
			if (TTSHelp.getSound()) {
				TTSHelp.play(getActivity(), stateText);
			}
		}, 500);
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so back never simply pops this screen; it forwards the reading, the
		// incoming type (0 if absent) and sound set to false to the measuring screen.
		Bundle bundle = new Bundle();
		bundle.putBoolean("sound", false);
		bundle.putParcelable("data", bean);
		bundle.putInt("type", getIntent().getIntExtra("type", 0));
		ActivityUtils.skipActivity(this, DeviceBloodSugarActivity.class, bundle);
	}

	@OnClick({R2.id.save, R2.id.re})
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.save) {
			saveData();

		} else if (i == R.id.re) {
			// Clearing the reading first means the bundle built in onBackPressed carries null
			// data.
			bean = null;
			onBackPressed();
		}
	}

	private void saveData() {
		// Posted before the network check, so local subscribers receive the reading even when
		// offline.
		EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));
		if (NetworkUtil.haveNetwork(getActivity())) {
			List<DeviceBloodSugarDataBean> mPending = new ArrayList<>();
			mPending.add(bean);
			if (mPending.size() != 0) {
				// The upload is queued asynchronously, and onBackPressed below runs without
				// waiting for the response.
				Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.setSugarList(mPending), new ResponseCallback(){

					@Override
					public void onResponse(HttpResponse response) {
						super.onResponse(response);
						response.isSuccess();
					}
				});
			}
		}
		onBackPressed();
	}

	@Override
	protected void onDestroy() {
		//放在onDestroy()方法中销毁资源
		BaiduTtsHelp.release();
		super.onDestroy();
	}
}
