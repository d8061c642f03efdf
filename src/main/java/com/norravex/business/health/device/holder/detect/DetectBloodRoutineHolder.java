/*
 * Shows three blood values from the first record of a device list request, and shows or hides
 * their card. getData puts "--" in each field and enqueues the request through Handler_Http. A
 * successful, non-empty response stores the first DeviceBloodRoutineBean and hands it to setData.
 * setData maps zero to "--" and any other value to its text. setVisibility records
 * DeviceBean.BLOOD_ROUTINE via DeviceConfig when showing, then sets the layout to VISIBLE or GONE.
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
import com.norravex.entity.DeviceBloodRoutineBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;

import java.util.List;

public class DetectBloodRoutineHolder extends BaseDetectHolder<DeviceBloodRoutineBean> {
    @BindView(R.id.wbc)
    TextView wbc;
    @BindView(R.id.hgb)
    TextView hgb;
    @BindView(R.id.plt)
    TextView plt;
    @BindView(R.id.blood_routine_layout)
    LinearLayout layout;

    /**
     * Set only inside the request callback, to the first record of a successful response.
     */
    private DeviceBloodRoutineBean bean;

    public DetectBloodRoutineHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void getData() {
        // The reset happens before the request, so an error or an empty list keeps "--" instead of
        // older numbers.
        wbc.setText("--");
        hgb.setText("--");
        plt.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getBloddList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceBloodRoutineBean> list = response.getList(DeviceBloodRoutineBean.class);
                    // Only index 0 is used; a list of size 0 changes nothing.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        setData(bean);
                    }
                }
            }
        });
    }

    @Override
    public void setData(DeviceBloodRoutineBean bean) {
        // Example: getWbc() returning 0 shows "--", and a nonzero value shows String.valueOf of
        // it. Each of the three fields follows this rule.
        wbc.setText(bean.getWbc() == 0 ? "--" : String.valueOf(bean.getWbc()));
        hgb.setText(bean.getHgb() == 0 ? "--" : String.valueOf(bean.getHgb()));
        plt.setText(bean.getPlt() == 0 ? "--" : String.valueOf(bean.getPlt()));
    }

    @Override
    public void setVisibility(boolean isShow) {
        if (isShow) {
            // The index is written only on show; hiding does not touch DeviceConfig.
            DeviceConfig.setSelectIndex(DeviceBean.BLOOD_ROUTINE);
        }
        layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
