/*
 * Shows three breathing values from a single-model request, and opens DeviceBreatheActivity when
 * tapped. getData writes "0" into each field, then enqueues the request via Handler_Http. On
 * success it passes the parsed BreatheHomeBean to setData, which turns the bean's string fields
 * into floats and formats them with the breathe_format resource. onClick and setData rely on the
 * inherited activity field. setVisibility records DeviceBean.BREATHE through DeviceConfig when
 * showing.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.activity.DeviceBreatheActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.BreatheHomeBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;

public class DetectBreatheHolder extends BaseDetectHolder<BreatheHomeBean> {
    @BindView(R.id.pef)
    TextView pef;
    @BindView(R.id.fev1)
    TextView fev1;
    @BindView(R.id.fvc)
    TextView fvc;
    @BindView(R.id.breathe_layout)
    LinearLayout breatheLayout;

    public DetectBreatheHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void getData() {
        // The placeholder here is "0", not the "--" used by the other detect holders.
        pef.setText("0");
        fev1.setText("0");
        fvc.setText("0");
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getBreathe(), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    BreatheHomeBean breatheHomeBean = response.getModel(BreatheHomeBean.class);
                    // setData ignores a null bean, so a success without a model keeps the
                    // placeholders.
                    setData(breatheHomeBean);
                }
            }
        });
    }


    @Override
    public void onClick() {
        ActivityUtils.showActivity(activity, DeviceBreatheActivity.class);
    }

    @Override
    public void setData(BreatheHomeBean bean) {
        if (bean != null) {
            try {
                // All three parses run before any setText, so one bad value blocks every update.
                // For example, pef "3.2" with fev1 "" throws NumberFormatException on fev1, and
                // pef still shows "0". A null string throws NullPointerException, which the catch
                // handles the same way.
                float pefValue = Float.parseFloat(bean.pef);
                float fev1Value = Float.parseFloat(bean.fev1);
                float fvcValue = Float.parseFloat(bean.fvc);
                // Each float is passed as the argument of the same breathe_format string resource.
                pef.setText(activity.getString(R.string.breathe_format, pefValue));
                fev1.setText(activity.getString(R.string.breathe_format, fev1Value));
                fvc.setText(activity.getString(R.string.breathe_format, fvcValue));
            } catch (NumberFormatException | NullPointerException e) {
                // An empty or missing value keeps the placeholders.
            }
        }
    }

    @Override
    public void setVisibility(boolean isShow) {
        // Only showing the card writes the selection index; hiding leaves it as it was.
        if (isShow) {
            DeviceConfig.setSelectIndex(DeviceBean.BREATHE);
        }
        breatheLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
