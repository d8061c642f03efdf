/*
 * Shows the latest weight and BMI. getData sets both TextViews to "--" and requests the weight
 * model; setData formats the model's values with one string resource and keeps the bean. Clicking
 * passes that bean as a parcelable under "data" to the scale screen. Showing the layout records
 * the weight scale as the selected device type.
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
import com.norravex.business.health.device.activity.DeviceScaleActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.WeightBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;

public class DetectScaleHolder extends BaseDetectHolder<WeightBean> {

    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.bmi)
    TextView bmi;
    @BindView(R.id.scale_layout)
    LinearLayout scaleLayout;

    public DetectScaleHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void getData() {
        // Placeholders cover the wait for the response and any failed request.
        weight.setText("--");
        bmi.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getWeight(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // Only successful responses reach setData, and setData ignores a null model.
                    setData(response.getModel(WeightBean.class));
                }
            }
        });
    }

    /**
     * Assigned only by setData with a non-null bean; until then onClick passes null under the
     * "data" key.
     */
    private WeightBean bean;
    @Override
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        ActivityUtils.showActivity(activity, DeviceScaleActivity.class, bundle);
    }

    @Override
    public void setData(WeightBean bean) {
        if (bean != null) {
            this.bean = bean;
            // wValue has to be a numeric string, since Float.parseFloat throws
            // NumberFormatException otherwise. bmi is converted to a string first so it is parsed
            // the same way, and both values then go through the same format resource.
            weight.setText(activity.getString(R.string.weight_scale_data, Float.parseFloat(bean.wValue)));
            bmi.setText(activity.getString(R.string.weight_scale_data, Float.parseFloat(String.valueOf(bean.bmi))));
        }
    }

    /**
     * GONE frees the layout space; only the visible case updates the selected device index.
     */
    @Override
    public void setVisibility(boolean isVisible) {
        if (isVisible) {
            DeviceConfig.setSelectIndex(DeviceBean.WEIGHT_SCALE);
        }
        scaleLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
