/*
 * Shows four electrolyte readings from the first record of a device list request, in TextViews
 * named na, k, cl and ca. getData sets each to "--" and enqueues the request through Handler_Http.
 * On a successful, non-empty response it saves the first DeviceElectrolyteBean and calls setData.
 * setData skips a null bean and maps zero to "--". setVisibility records DeviceBean.ELECTROLYTE
 * via DeviceConfig when showing, then toggles the layout between VISIBLE and GONE.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceElectrolyteBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;

import java.util.List;

public class DetectElectrolyteHolder extends BaseDetectHolder<DeviceElectrolyteBean> {
    @BindView(R.id.na)
    TextView na;
    @BindView(R.id.k)
    TextView k;
    @BindView(R.id.cl)
    TextView cl;
    @BindView(R.id.ca)
    TextView ca;
    @BindView(R.id.electrolyte_layout)
    LinearLayout layout;

    /**
     * Assigned only by the getData callback, from index 0 of a successful response.
     */
    private DeviceElectrolyteBean bean;

    public DetectElectrolyteHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void getData() {
        // The reset comes before the request, so a failed or empty response shows "--" rather than
        // values from a previous load.
        na.setText("--");
        k.setText("--");
        cl.setText("--");
        ca.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getElectrolyteList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceElectrolyteBean> list = response.getList(DeviceElectrolyteBean.class);
                    // A list of size 0 leaves the placeholders; extra records beyond the first are
                    // ignored.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        setData(bean);
                    }
                }
            }
        });
    }

    @Override
    public void setData(DeviceElectrolyteBean bean) {
        if (bean != null) {
            // Zero is treated as no reading: getSerum_sodium() returning 0 shows "--", and any
            // other value shows String.valueOf of it. All four fields follow this rule.
            na.setText(bean.getSerum_sodium() == 0 ? "--" : String.valueOf(bean.getSerum_sodium()));
            k.setText(bean.getSerum_potassium() == 0 ? "--" : String.valueOf(bean.getSerum_potassium()));
            cl.setText(bean.getSerum_chlorine() == 0 ? "--" : String.valueOf(bean.getSerum_chlorine()));
            ca.setText(bean.getSerum_calcium() == 0 ? "--" : String.valueOf(bean.getSerum_calcium()));
        }
    }

    @Override
    public void setVisibility(boolean isShow) {
        // The index is recorded only when the card becomes visible.
        if (isShow) {
            DeviceConfig.setSelectIndex(DeviceBean.ELECTROLYTE);
        }
        layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
