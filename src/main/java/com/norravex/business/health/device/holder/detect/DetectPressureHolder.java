/*
 * Shows systolic pressure, diastolic pressure and heart rate from the first entry of a requested
 * blood-pressure list. getData sets all three to "--", fetches the list and, if it has entries,
 * keeps the first and writes its three values itself instead of going through setData. Showing the
 * card stores the blood-pressure type as the selected index in the static DeviceConfig. A click
 * goes through ARouter to the path "/common/health/blood_pressure", carrying the kept bean under
 * "data".
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceBloodPressureDataBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;

import java.util.List;

public class DetectPressureHolder extends BaseDetectHolder<DeviceBloodPressureDataBean> {

    @BindView(R.id.pressure_layout)
    LinearLayout pressureLayout;

    @BindView(R.id.sbp)
    TextView sbp;

    @BindView(R.id.dbp)
    TextView dbp;

    @BindView(R.id.heart_rate)
    TextView heartRate;

    /**
     * Set by setData with a non-null model or by a successful getData; null before either, in
     * which case onClick sends null.
     */
    private DeviceBloodPressureDataBean bean;

    public DetectPressureHolder(View view) {
        super(view);
    }

    @Override
    public void setVisibility(boolean visible) {
        if (visible) {
            // Hiding leaves the selection from the last card shown.
            DeviceConfig.setSelectIndex(DeviceBean.BLOOD_PRESSURE);
        }
        pressureLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(DeviceBloodPressureDataBean data) {
        if (data != null) {
            this.bean = data;
            // String.valueOf converts each value with no placeholder, so a zero reading shows as
            // 0, not "--".
            sbp.setText(String.valueOf(data.getSystolicPressure()));
            dbp.setText(String.valueOf(data.getDiastolicPressure()));
            heartRate.setText(String.valueOf(data.getHeartRate()));
        }
    }

    @Override
    public void onClick() {
        // The route path must match the destination registered with ARouter, or navigation finds
        // no target.
        ARouter.getInstance().build("/common/health/blood_pressure").withParcelable("data", bean).navigation();
    }

    @Override
    public void getData() {
        // All three fields are reset first so no stale values remain if the request fails or
        // returns nothing.
        sbp.setText("--");
        dbp.setText("--");
        heartRate.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getPressureList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceBloodPressureDataBean> list = response.getList(DeviceBloodPressureDataBean.class);
                    // With an empty list the three placeholders stay and the bean is unchanged.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        // These three lines do the same as setData(bean), so a change to how
                        // values show must be made in both places.
                        sbp.setText(String.valueOf(bean.getSystolicPressure()));
                        dbp.setText(String.valueOf(bean.getDiastolicPressure()));
                        heartRate.setText(String.valueOf(bean.getHeartRate()));
                    }
                }
            }
        });
    }
}
