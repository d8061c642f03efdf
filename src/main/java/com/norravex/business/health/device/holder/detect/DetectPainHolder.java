/*
 * Shows the pain level from the first entry of a requested pain list in a card that can be shown
 * or hidden. getData shows "--", fetches the list and, if it has any entries, keeps the first and
 * passes it to setData. Showing the card stores the pain type as the selected index in the static
 * DeviceConfig. The class does not override onClick.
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
import com.norravex.entity.DevicePainBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.CustomTextUtils;

import java.util.List;

public class DetectPainHolder extends BaseDetectHolder<DevicePainBean> {

    @BindView(R.id.pain)
    TextView pain;

    @BindView(R.id.pain_layout)
    LinearLayout layout;

    private DevicePainBean bean;

    public DetectPainHolder(View view) {
        super(view);
    }

    @Override
    public void setVisibility(boolean visible) {
        if (visible) {
            // Only showing writes the index; the last card shown wins.
            DeviceConfig.setSelectIndex(DeviceBean.PAIN);
        }
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(DevicePainBean data) {
        if (data != null) {
            // A blank pain level shows "--" rather than empty text, so "3" shows as 3 and "" or
            // blank text shows as "--".
            pain.setText(CustomTextUtils.isBlank(data.getPain_level()) ? "--" : data.getPain_level());
        }
    }

    @Override
    public void getData() {
        // Reset before each request; it remains when the request fails or returns no entries.
        pain.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.getPainList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DevicePainBean> list = response.getList(DevicePainBean.class);
                    // An empty list keeps the "--" placeholder and the previous bean.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        setData(bean);
                    }
                }
            }
        });
    }
}
