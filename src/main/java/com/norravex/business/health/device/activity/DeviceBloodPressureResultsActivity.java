/*
 * Shows one blood-pressure reading received in the "data" extra and lets the user keep or discard
 * it. onCreate fills the time, the systolic and diastolic values, a degree view and a state text
 * from that bean. Save posts a change event, uploads the reading when a network is present, and
 * then leaves. Retest clears the bean first. Both buttons leave through onBackPressed, which
 * reopens DeviceBloodPressureActivity with sound off and the current bean, which is null after
 * Retest.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.DeviceBloodPressureDataBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.tts.TTSHelp;
import com.norravex.widget.ResultsDegreeView2;
import com.norravex.widget.ResultsValueView;

import java.util.ArrayList;
import java.util.List;

public class DeviceBloodPressureResultsActivity extends BaseTitlebarActivity {
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.degree)
    ResultsDegreeView2 degree;
    @BindView(R.id.result)
    TextView result;
    /**
     * The reading on show. It is set once from the intent and is nulled only by the Retest button,
     * so onBackPressed can tell the two exits apart.
     */
    private DeviceBloodPressureDataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_result);
        ButterKnife.bind(this);
        setTitle(R.string.blood_pressure_results_title);
        // The code needs a non-null "data" extra, because the next line reads the bean without a
        // check.
        bean = getIntent().getParcelableExtra("data");
        // The stored time is multiplied by 1000L, so the product is a long in milliseconds; for
        // example, 1 second becomes 1000 ms.
        time.setText(getString(R.string.device_result_time, CustomTimeUtils.getInstance(bean.getTime() * 1000L).getTimestampSecond()));
        ResultsValueView contractionPressure = new ResultsValueView(DeviceBloodPressureResultsActivity.this);
        contractionPressure.setContent(bean.getSystolicPressure(), "收缩压", "mmHg");
        ImageView imageView = new ImageView(DeviceBloodPressureResultsActivity.this);
        imageView.setImageResource(R.drawable.drawable_device_detection_divider_v);
        ResultsValueView diastolicPressure = new ResultsValueView(DeviceBloodPressureResultsActivity.this);
        diastolicPressure.setContent(bean.getDiastolicPressure(), "舒张压", "mmHg");
        // Width 0 with weight 1, shared by both value views, splits the row's free width equally
        // between them, while the divider keeps its natural size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        content.addView(contractionPressure, layoutParams);
        content.addView(imageView);
        content.addView(diastolicPressure, layoutParams);
        degree.setContent("血压", 3, bean.getFlag());
        // getState is used as a string resource id here, not as display text.
        result.setText(getString(bean.getState()));
    }

    /**
     * The event is posted before the network check, so local listeners see the reading even when
     * offline. The upload runs asynchronously, and the screen is left at once without waiting for
     * its response.
     */
    private void saveData() {
        EventBusUtils.post(UserInfoEvent.DEVICE_DATA_CHANGED.setData(bean));
        if (NetworkUtil.haveNetwork(getActivity())) {
            List<DeviceBloodPressureDataBean> list = new ArrayList<>();
            list.add(bean);
            if (list.size() != 0) {
                Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.setPressureList(list), new ResponseCallback() {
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

    @OnClick({R.id.save, R.id.re})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save: {
                saveData();
            }
            break;
            case R.id.re: {
                // Nulling the bean before leaving means the measuring screen receives a null
                // "data" extra instead of this reading.
                bean = null;
                onBackPressed();
            }
            break;
        }
    }

    /**
     * Does not call super. Back is replaced by a jump to the measuring screen. "sound" false asks
     * that screen not to play its opening prompt again.
     */
    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        //音效
        bundle.putBoolean("sound", false);
        bundle.putParcelable("data", bean);
        ActivityUtils.skipActivity(this, DeviceBloodPressureActivity.class, bundle);
    }


    @Override
    protected void onDestroy() {
        TTSHelp.release();
        // Removes the Bluetooth controller that DeviceConfig keeps under the measuring activity's
        // class name.
        FastBluetooth.getFastBluetooth().deleteLiteDeviceController(DeviceConfig.selectBloodPressure(DeviceBloodPressureActivity.class.getName()));
        super.onDestroy();
    }
}
