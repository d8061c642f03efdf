/*
 * Shows one weight reading passed in the "data" extra and lets the user save or discard it.
 * onCreate fills in the time, a value view, a degree view and the state text, and 500 ms later
 * speaks that text if sound is on. Save posts the reading on the event bus, queues an upload when
 * a network is present, then goes back. Discard clears the reading first. Going back reopens
 * DeviceScaleActivity with "sound" false and the current reading; that screen shows the reading
 * or, for null, placeholders.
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
import com.norravex.entity.WeightBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

public class DeviceScaleResultsActivity extends BaseTitlebarActivity {

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.degree)
    ResultsDegreeView2 degree;
    @BindView(R.id.result)
    TextView result;

    private WeightBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);

        setTitle(R.string.weight_scale_results_title);

        // The extra must be present; bean is dereferenced on the next line, so a launch without
        // "data" fails here.
        bean = getIntent().getParcelableExtra("data");
        time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.time).getTimestampSecond()));

        ResultsValueView valueView = new ResultsValueView(this);
        // wValue is a string parsed here, so a non-numeric value throws NumberFormatException.
        valueView.setContent(Float.parseFloat(bean.wValue), "体重", "kg");
        content.addView(valueView);

        degree.setContent("体重", 3, bean.getFlag());

        // Resolved once and made final so the delayed lambda speaks exactly the shown text.
        final String stateText = getString(bean.getStateRes());
        result.setText(stateText);

        // Runs on the main looper after 500 ms, reading the sound setting at that moment rather
        // than at creation.
        new Handler().postDelayed(() -> {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), stateText);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        TTSHelp.release();
        super.onDestroy();
    }

    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveData();
                break;
            case R.id.re:
                // With bean null, onBackPressed passes null data, and DeviceScaleActivity then
                // shows "--" placeholders and the empty hints.
                bean = null;
                onBackPressed();
                break;
        }
    }

    private void saveData() {
        // Posted before the network check, so listeners get the reading even when no upload is
        // attempted.
        EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));

        if (NetworkUtil.haveNetwork(getActivity())) {
            Handler_Http.enqueue(HealthHealthNetAdapter.NEW.uploadWeight(bean), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // The base callback's onResponse runs before the success check.
                    super.onResponse(response);
                    response.isSuccess();
                }
            });
        }


        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; the bundle's "sound" false
        // makes DeviceScaleActivity skip its intro prompt.
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound", false);
        bundle.putParcelable("data", bean);
        ActivityUtils.skipActivity(this, DeviceScaleActivity.class, bundle);
    }
}
