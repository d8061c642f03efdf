/*
 * Shows one blood-oxygen reading taken from the "data" extra: its time, its value with a percent
 * sign, a degree view driven by getFlag, and its state text, which is spoken after 500 ms when
 * sound is on. Save posts DEVICE_DATA_CHANGED with the reading, uploads it when a network is
 * available, then goes back. The re button clears the reading first. Going back always opens
 * DeviceBloodOxygenActivity with sound off, carrying the reading, or null after re, so that screen
 * shows either the last value or its empty state.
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
import com.norravex.entity.OxygenBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.BaiduTtsHelp;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

public class DeviceBloodOxygenResultsActivity extends BaseTitlebarActivity {
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.degree)
    ResultsDegreeView2 degree;

    private OxygenBean bean;

    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveData();
                break;
            case R.id.re:
                // With bean null, the measurement screen receives no reading and shows its empty
                // state.
                bean = null;
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);
        setTitle(R.string.blood_oxygen_results_title);
        // onCreate dereferences bean right away, so the extra must be present.
        bean = getIntent().getParcelableExtra("data");
        time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.time).getTimestampSecond()));
        ResultsValueView view = new ResultsValueView(this);
        // bOValue must parse as a float, for example "98" gives 98.0; text that does not parse
        // throws NumberFormatException.
        view.setContent(Float.parseFloat(bean.bOValue), "", "%");
        content.addView(view);
        degree.setContent("", 3, bean.getFlag());
        final String stateText = getString(bean.getStateRes());
        result.setText(stateText);

        // The 500 ms delay lets the screen appear before the state text is spoken.
        new Handler().postDelayed(() -> {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), stateText);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        BaiduTtsHelp.release();
        super.onDestroy();
    }

    /**
     * Does not call super; leaving always goes through skipActivity with sound off, so the
     * measurement screen skips its greeting.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound", false);
        bundle.putParcelable("data", bean);
        ActivityUtils.skipActivity(this, DeviceBloodOxygenActivity.class, bundle);
    }

    /**
     * The event is posted before the upload and whether or not a network exists. The upload's
     * result is not acted on, and the screen goes back at once without waiting for it.
     */
    private void saveData() {
        EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));
        if (NetworkUtil.haveNetwork(mContext)) {
            Handler_Http.enqueue(HealthHealthNetAdapter.NEW.uploadOxygen(bean), new ResponseCallback() {

                @Override
                public void onResponse(HttpResponse response) {
                    if (response.isSuccess()) {
                        return;
                    }
                }
            });
        }
        onBackPressed();
    }

}
