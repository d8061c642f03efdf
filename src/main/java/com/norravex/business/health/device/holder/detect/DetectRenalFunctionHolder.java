/*
 * Shows creatinine, urea nitrogen and uric acid from the first entry of a requested renal-function
 * list. getData sets the three values to "--", fetches the list and, if it has any entries, keeps
 * the first and passes it to setData. Showing the card stores the renal-function type as the
 * selected index in the static DeviceConfig. The class does not override onClick.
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
import com.norravex.entity.DeviceRenalFunctionBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;

import java.util.List;

public class DetectRenalFunctionHolder extends BaseDetectHolder<DeviceRenalFunctionBean> {

    @BindView(R.id.renal_function_layout)
    LinearLayout layout;

    @BindView(R.id.bun)
    TextView bun;

    @BindView(R.id.cr)
    TextView cr;

    @BindView(R.id.urate)
    TextView urate;

    private DeviceRenalFunctionBean bean;

    public DetectRenalFunctionHolder(View view) {
        super(view);
    }

    @Override
    public void setVisibility(boolean visible) {
        if (visible) {
            // Only showing writes the index, so the last card made visible decides it.
            DeviceConfig.setSelectIndex(DeviceBean.RENAL_FUNCTION);
        }
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(DeviceRenalFunctionBean data) {
        if (data != null) {
            // Zero counts as no reading: a creatinine of 0 shows "--", and any other value shows
            // through String.valueOf. The other two fields follow the same rule.
            cr.setText(data.getCreatinine() == 0 ? "--" : String.valueOf(data.getCreatinine()));
            bun.setText(data.getUrea_nitrogen() == 0 ? "--" : String.valueOf(data.getUrea_nitrogen()));
            urate.setText(data.getUric_acid() == 0 ? "--" : String.valueOf(data.getUric_acid()));
        }
    }

    @Override
    public void getData() {
        // Placeholders are set before the request and stay if it fails or returns no entries.
        cr.setText("--");
        bun.setText("--");
        urate.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getRenalList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceRenalFunctionBean> list = response.getList(DeviceRenalFunctionBean.class);
                    // An empty list leaves the placeholders and the previous bean as they were.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        setData(bean);
                    }
                }
            }
        });
    }
}
