/*
 * Shows one uric acid result passed in the launching intent under "data". The screen fills in the
 * result's time, value, degree view and state text, then speaks the state after half a second if
 * sound is on. Save starts an upload only when a network is present, then leaves straight away
 * through onBackPressed, which always opens DeviceUaActivity. Retry clears the result first, so
 * nothing is handed back.
 */
package com.norravex.business.health.device.activity.ua;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.BBoxDataBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.BaiduTtsHelp;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

/**
 * 尿酸测量结果页面
 */
public class DeviceUaResultsActivity extends BaseTitlebarActivity {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.degree)
    ResultsDegreeView2 degree;
    @BindView(R.id.result)
    TextView result;

    private BBoxDataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);
        setTitle(R.string.ua_results_title);

        // Nothing checks for null here, so a missing "data" extra fails on the next statement when
        // bean.time is read.
        bean = getIntent().getParcelableExtra("data");

        time.setText(getString(R.string.device_result_time,
                CustomTimeUtils.getInstance(bean.time).getTimestampSecond()));

        ResultsValueView valueView = new ResultsValueView(this);
        // bean.urine must parse as a float, or this throws. It is shown as stored, in μmol/L.
        valueView.setContent(Float.parseFloat(bean.urine), "尿酸", "μmol/L");
        content.addView(valueView);

        degree.setContent("尿酸", 3, bean.getFlag());
        final String stateText = getString(bean.getStateRes());
        result.setText(stateText);


        // The state text is captured as a final local, so the delayed task speaks exactly what was
        // shown, 500 ms after onCreate.
        new Handler().postDelayed(() -> {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), stateText);
            }
        }, 500);
    }

    private void saveData() {
        // 上传血糖、尿酸、胆固醇
        if (NetworkUtil.haveNetwork(getActivity())) {
            // Sends code 2 with the raw urine string, as stored in the bean; the request runs
            // asynchronously.
            Handler_Http.enqueue(HealthHealthNetAdapter.NEW.updateSugarUrineChol(2, bean.urine),
                    new ResponseCallback() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            super.onResponse(response);
                            // Only a failed response is reported, and it uses the application
                            // context because the activity has normally been left by the time the
                            // reply arrives.
                            if (!response.isSuccess()) {
                                Toast.makeText(getApplicationContext(), "尿酸保存失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        // Runs without waiting for the upload, and also when there is no network and nothing was
        // sent.
        onBackPressed();
    }

    /**
     * Replaces the default back behaviour: it always hands over to DeviceUaActivity with sound off,
     * the current bean and the meter type it was given.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound", false);
        bundle.putParcelable("data", bean);
        // Passes on the type this screen was started with, or 0 if the intent carried none.
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        ActivityUtils.skipActivity(this, DeviceUaActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the base class tears down the activity.
        BaiduTtsHelp.release();
        super.onDestroy();
    }

    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveData();
                break;
            case R.id.re:
                // Clearing the bean makes onBackPressed put null under "data", so the retry path
                // hands no result back to DeviceUaActivity.
                bean = null;
                onBackPressed();
                break;
        }
    }
}
