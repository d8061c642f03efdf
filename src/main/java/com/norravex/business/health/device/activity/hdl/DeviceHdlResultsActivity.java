/*
 * Shows one cholesterol reading handed over by the previous screen and lets the user save it or
 * measure again. onCreate reads the parcelable "data" extra into bean, fills the time, value and
 * degree views from it, and speaks the state text after a short delay. Save posts the bean on the
 * event bus and uploads the cholesterol value when a network is available. Save, re-measure and
 * the back key all end in onBackPressed, which opens DeviceHdlActivity with the bean and the
 * original "type" extra.
 */
package com.norravex.business.health.device.activity.hdl;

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

public class DeviceHdlResultsActivity extends BaseTitlebarActivity {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.degree)
    ResultsDegreeView2 degree;
    @BindView(R.id.result)
    TextView result;

    private BBoxDataBean bean; //返回的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);

        setTitle(R.string.hdl_results_title);

        // Everything below dereferences bean, so the launching intent must carry a "data"
        // parcelable.
        bean = getIntent().getParcelableExtra("data");

        time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.time).getTimestampSecond()));

        ResultsValueView resultsValueView = new ResultsValueView(this);
        // bean.chol is a string, and Float.parseFloat throws on null or non-numeric text; "5.2"
        // shows as 5.2 with the mmol/L unit.
        resultsValueView.setContent(Float.parseFloat(bean.chol), "血清胆固醇", "mmol/L");
        content.addView(resultsValueView);

        degree.setContent("血清胆固醇", 3, bean.getFlag());

        final String stateText = getString(bean.getStateRes());
        result.setText(stateText);

        // The sound setting is read when the 500 ms delay fires, not when the task is posted, so a
        // change made in between is honoured.
        new Handler().postDelayed(() -> {
            if (TTSHelp.getSound())
                TTSHelp.play(getActivity(), stateText);
        }, 500);
    }

    /**
     * Replaces the default back behaviour without calling super. It opens DeviceHdlActivity with
     * sound off, the current bean, and the incoming type, which defaults to 0.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("sound",false);
        bundle.putParcelable("data", bean);
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        ActivityUtils.skipActivity(this, DeviceHdlActivity.class, bundle);
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: /* 保存 */
                saveData();
                break;
            case R.id.re: /* 重新测量 */
                // Clearing bean first makes onBackPressed put a null "data" extra into the bundle.
                bean = null;
                onBackPressed();
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {

        /**
         * 保存
         */
        EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));

        /**
         *  有网上传血脂
         */
        if (NetworkUtil.haveNetwork(getActivity())) {
            // The upload is queued asynchronously after the event-bus post, and onBackPressed
            // below runs without waiting for the response.
            Handler_Http.enqueue(HealthHealthNetAdapter.NEW.updateSugarUrineChol(3, bean.chol), new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    super.onResponse(response);

                    response.isSuccess();

                }
            });
        }

        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine before the base class tears the activity down.
        BaiduTtsHelp.release();
        super.onDestroy();

    }
}
