/*
 * Shows one breathing measurement passed in through the 'data' intent extra. The screen shows the
 * time, three numeric values in equal-width columns, a degree widget and a state text, and it also
 * speaks the state text after a short delay when sound is on. Save posts the result on the event
 * bus, uploads it when a network is present and then returns to DeviceBreatheActivity; redo
 * returns there without data. Every exit path goes through onBackPressed, which launches the
 * measuring screen instead of simply closing this one.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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
import com.norravex.entity.BreatheHomeBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.BaiduTtsHelp;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

public class DeviceBreatheResultsActivity extends BaseTitlebarActivity {

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.degree)
    ResultsDegreeView2 degree;

    @BindView(R.id.result)
    TextView result;
    /**
     * Result being shown. It must be non-null in onCreate, and the redo button clears it so the
     * measuring screen gets no data back.
     */
    private BreatheHomeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);
        setTitle("肺功能检测结果");
        // Reading bean.time right away means a missing 'data' extra fails here with a
        // NullPointerException.
        bean = getIntent().getParcelableExtra("data");
        time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.time).getTimestampSecond()));
        ResultsValueView pef = new ResultsValueView(this);
        // Float.parseFloat throws for a null or non-numeric string, so pef, fev1 and fvc must all
        // hold numbers.
        pef.setContent(Float.parseFloat(bean.pef), "", "L/min");
        ResultsValueView fev = new ResultsValueView(this);
        fev.setContent(Float.parseFloat(bean.fev1), "", "");
        ResultsValueView fvc_value = new ResultsValueView(this);
        fvc_value.setContent(Float.parseFloat(bean.fvc), "", "");
        // Width 0 with weight 1 splits the row evenly, so each of the three value views takes a
        // third of content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.f);
        content.addView(pef, layoutParams);
        content.addView(fev, layoutParams);
        content.addView(fvc_value, layoutParams);
        degree.setContent("", 2, bean.getFlag());
        result.setText(bean.getStateRes());
        // Resolved before the delay, so the runnable only has to speak a ready string.
        final String stateText = getString(bean.getStateRes());
        // Waits 500 ms before speaking, and checks the sound switch at that moment rather than at
        // creation.
        new Handler().postDelayed(() -> {
            if (TTSHelp.getSound()) {
                TTSHelp.play(getActivity(), stateText);
            }
        }, 500);

    }

    private void saveData() {
        EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));
        if (NetworkUtil.haveNetwork(getActivity())) {
            // The upload is asynchronous; onBackPressed below runs at once, without waiting for
            // the response.
            Handler_Http.enqueue(HealthHealthNetAdapter.NEW.uploadBreath(bean), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);
                    response.isSuccess();
                }
            });
        }
        onBackPressed();
    }

    /**
     * Does not call super, so back never just finishes this activity. It always opens
     * DeviceBreatheActivity with the current bean, which is null after redo.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound", false);
        bundle.putParcelable("data", bean);
        ActivityUtils.skipActivity(this, DeviceBreatheActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        // Releases the BaiduTtsHelp engine when this screen is destroyed.
        BaiduTtsHelp.release();
        super.onDestroy();
    }

    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re:
                bean = null;
                onBackPressed();
                break;
            case R.id.save:
                saveData();
                break;
        }
    }
}
