/*
 * Fills a card of five TextViews from the first record of a device list request, and shows or
 * hides that card. getData resets every field to "--" and enqueues the request through
 * Handler_Http. On a successful, non-empty response it keeps the first DeviceAltBean and passes it
 * to setData, which writes each reading as text and uses "--" for zero. setVisibility records
 * DeviceBean.ALT through DeviceConfig only when showing, then shows or collapses the layout.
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
import com.norravex.entity.DeviceAltBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;

import java.util.List;

public class DetectAltHolder extends BaseDetectHolder<DeviceAltBean> {
    @BindView(R.id.gpt)
    TextView gpt;
    @BindView(R.id.got)
    TextView got;
    @BindView(R.id.alb)
    TextView alb;
    @BindView(R.id.pab)
    TextView pab;
    @BindView(R.id.tbil)
    TextView tbil;
    @BindView(R.id.alt_layout)
    LinearLayout layout;

    /**
     * Written only by the getData callback, to the first record of the latest successful response.
     */
    private DeviceAltBean bean;

    public DetectAltHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void getData() {
        // Placeholders go in before the request, so a failed or empty response leaves "--" rather
        // than values from an earlier load.
        gpt.setText("--");
        got.setText("--");
        alb.setText("--");
        pab.setText("--");
        tbil.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getAltList(null, null, 1, 0), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceAltBean> list = response.getList(DeviceAltBean.class);
                    // An empty list leaves the placeholders in place; when there are several
                    // records, only index 0 is shown.
                    if (list.size() > 0) {
                        bean = list.get(0);
                        setData(bean);
                    }
                }
            }
        });
    }

    @Override
    public void setData(DeviceAltBean bean) {
        if (bean != null) {
            // Zero counts as no reading: a getter returning 0 shows "--", and any other value
            // shows its String.valueOf text. The same rule applies to all five fields.
            gpt.setText(bean.getGpt() == 0 ? "--" : String.valueOf(bean.getGpt()));
            got.setText(bean.getAst() == 0 ? "--" : String.valueOf(bean.getAst()));
            alb.setText(bean.getSerum_albumin() == 0 ? "--" : String.valueOf(bean.getSerum_albumin()));
            pab.setText(bean.getSerum_prealbumin() == 0 ? "--" : String.valueOf(bean.getSerum_prealbumin()));
            tbil.setText(bean.getSerum_bilirubin() == 0 ? "--" : String.valueOf(bean.getSerum_bilirubin()));
        }
    }

    @Override
    public void setVisibility(boolean isShow) {
        if (isShow) {
            // Hiding leaves the recorded index unchanged; only showing sets it.
            DeviceConfig.setSelectIndex(DeviceBean.ALT);
        }
        // GONE rather than INVISIBLE, so the hidden card takes no space in its parent.
        layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
