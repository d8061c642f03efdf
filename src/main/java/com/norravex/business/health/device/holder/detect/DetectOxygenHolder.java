/*
 * Shows one blood-oxygen reading in a card that can be shown or hidden. getData shows "--",
 * requests the reading over HTTP and, on success, passes the parsed model to setData, which keeps
 * it and shows its bOValue. Showing the card stores the blood-oxygen type as the selected index in
 * the static DeviceConfig, shared with the other detect holders. A click opens
 * DeviceBloodOxygenActivity with the kept model under "data".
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
import com.norravex.business.health.device.activity.DeviceBloodOxygenActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.OxygenBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;

public class DetectOxygenHolder extends BaseDetectHolder<OxygenBean> {
    @BindView(R.id.oxygen)
    TextView oxygen;

    @BindView(R.id.oxygen_layout)
    LinearLayout oxygenLayout;
    /**
     * Null until setData gets a non-null model; onClick sends it as it stands.
     */
    private OxygenBean bean;

    public DetectOxygenHolder(View view) {
        super(view);
    }

    @Override
    public void setVisibility(boolean visible) {
        // Hiding does not clear the selection, so the last card shown decides it.
        if (visible) {
            DeviceConfig.setSelectIndex(DeviceBean.BLOOD_OXYGEN);
        }
        oxygenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(OxygenBean data) {
        // A null model leaves the previous text and bean untouched.
        if (data != null) {
            this.bean = data;
            oxygen.setText(data.bOValue);
        }
    }

    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        ActivityUtils.showActivity(activity, DeviceBloodOxygenActivity.class, bundle);
    }

    @Override
    public void getData() {
        // Cleared before each request so a stale value is not shown; it stays "--" when the
        // request fails.
        oxygen.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getOxygen(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    setData(response.getModel(OxygenBean.class));
                }
            }
        });
    }
}
