/*
 * Shows one heart-rate reading in a card that can be shown or hidden. getData blanks the value to
 * "--", requests the reading over HTTP and, on success, passes the parsed model to setData, which
 * keeps it and shows its hRValue. Showing the card records the heart-rate type as the selected
 * index in the static DeviceConfig, which the other detect holders write as well. A click opens
 * DeviceHeartRateActivity with the kept model under "data".
 */
package com.norravex.business.health.device.holder.detect;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.activity.DeviceHeartRateActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.HeartRateBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;

public class DetectHeartRateHolder extends BaseDetectHolder<HeartRateBean> {

    @BindView(R.id.heart_rate_layout)
    LinearLayout heart_rate_layout;

    @BindView(R.id.oxygen_heart_rate)
    TextView heartRate;

    /**
     * Set only by setData with a non-null model, so it stays null until the first reading arrives,
     * and onClick then sends null.
     */
    private HeartRateBean bean;

    public DetectHeartRateHolder(View view) {
        super(view);
    }

    @Override
    public void setVisibility(boolean visible) {
        // Only showing writes the selection, so hiding a card leaves the index set by the last
        // card shown.
        if (visible) {
            DeviceConfig.setSelectIndex(DeviceBean.HEART_RATE);
        }
        heart_rate_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(HeartRateBean data) {
        // A null model keeps the previous text and the previous bean.
        if (data != null) {
            this.bean = data;
            heartRate.setText(data.hRValue);
        }
    }

    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        ActivityUtils.showActivity(activity, DeviceHeartRateActivity.class, bundle);
    }

    @Override
    public void getData() {
        // Placeholder while the request is pending; it stays if the response is not a success.
        heartRate.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getHeartRate(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    setData(response.getModel(HeartRateBean.class));
                }
            }
        });
    }
}
