/*
 * Shows one heart-rate reading passed in the "data" extra and lets the user save or discard it.
 * onCreate fills in the time, a value view, a degree view and the state text, and 500 ms later
 * speaks that text if sound is on. Save posts the reading on the event bus, queues an upload when
 * a network is present, then goes back. Discard clears the reading first. Going back reopens
 * DeviceHeartRateActivity with "sound" false and the current reading, which is null after a
 * discard.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.HeartRateBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.BaiduTtsHelp;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

public class DeviceHeartRateResultsActivity extends BaseTitlebarActivity {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.degree)
    ResultsDegreeView2 degree;
    @BindView(R.id.result)
    TextView result;

    private HeartRateBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);

        setTitle("心率检测结果");

        // The extra must be present: bean is dereferenced on the next line, so a launch without
        // "data" fails here.
        bean = getIntent().getParcelableExtra("data");
        time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.time).getTimestampSecond()));

        ResultsValueView valueView = new ResultsValueView(this);
        // hRValue is held as a string and parsed here, so a non-numeric value throws
        // NumberFormatException.
        valueView.setContent(Float.parseFloat(bean.hRValue), "心率", "bpm");
        content.addView(valueView);

        degree.setContent("心率", 3, bean.getFlag());

        // The text is resolved once and made final so the delayed lambda below can capture it and
        // speak exactly what is shown.
        final String stateText = getString(bean.getStateRes());
        result.setText(stateText);

        // The Handler is bound to the main looper, so the speech check runs on the UI thread after
        // 500 ms; the sound setting is read at that moment, not at creation.
        new Handler().postDelayed(() -> {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), stateText);
            }
        }, 500);
    }

    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveData();
                break;
            case R.id.re:
                // Clearing bean before going back makes onBackPressed pass a null "data" extra, so
                // the discarded reading is not handed on.
                bean = null;
                onBackPressed();
                break;
        }
    }

    private void saveData() {
        // The event is posted before the network check, so listeners receive the reading even when
        // no network is available.
        EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));

        if (NetworkUtil.haveNetwork(getActivity())) {
            Handler_Http.enqueue(HealthHealthNetAdapter.NEW.uploadHeartRate(bean), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    response.isSuccess();
                }
            });
        }

        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The Baidu speech engine is released before the base teardown.
        BaiduTtsHelp.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; the bundle's "sound" false
        // and current bean go to the measuring screen.
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound", false);
        bundle.putParcelable("data", bean);
        ActivityUtils.skipActivity(this, DeviceHeartRateActivity.class, bundle);
    }
}
