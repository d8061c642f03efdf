/*
 * Shows the latest ECG record on a detect card as three values: heart rate, vpb and spb. getData
 * puts "--" in all three, asks the server for the ECG list and passes the first record to setData.
 * setData turns each field into text, using "--" for readings it treats as missing. onClick opens
 * DeviceTkEcgActivity with no extras. setVisibility toggles the layout and, when showing it,
 * selects TK_ECG.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.activity.DeviceTkEcgActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.DigitalUtils;

import java.util.List;

public class DetectTkEcgHolder extends BaseDetectHolder<DeviceTkEcgBean> {
    @BindView(R.id.tk_ecg_heart_rate)
    TextView heartRate;
    @BindView(R.id.tk_ecg_vpb)
    TextView vpb;
    @BindView(R.id.tk_ecg_svpm)
    TextView svpm;
    @BindView(R.id.tk_ecg_layout)
    LinearLayout layout;

    public DetectTkEcgHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void getData() {
        // All three placeholders stay if the request fails or the list is empty.
        heartRate.setText("--");
        vpb.setText("--");
        svpm.setText("--");
        Handler_Http
                .enqueue(HealthHealthNetAdapter.DEVICE.getEcgList(null, null, 1, 0),
                        new ResponseCallback() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                super.onResponse(response);
                                if (response.isSuccess()) {
                                    List<DeviceTkEcgBean> list = response
                                            .getList(DeviceTkEcgBean.class);
                                    // An empty list leaves "--" everywhere and keeps the earlier
                                    // bean.
                                    if (list.size() > 0) {
                                        bean=list.get(0);
                                        setData(bean);
                                    }
                                }
                            }
                        });
    }

    /**
     * Written only by getData. setData renders a record without storing it, and onClick does not
     * read this field.
     */
    private DeviceTkEcgBean bean;

    @Override
    public void onClick() {
        ActivityUtils.showActivity(activity,
                DeviceTkEcgActivity.class);
    }

    @Override
    public void setData(DeviceTkEcgBean bean) {
        if (bean == null) return;
        // Both 0 and 255 show "--". For example, bpm 72 shows "72" and bpm 255 shows "--".
        heartRate.setText(bean.bpm != 0 && bean.bpm != 255 ? String.valueOf(bean.bpm) : "--");
        // Only bpm 0 hides vpb and spb. With bpm 255, vpb and spb are still shown as numbers even
        // though the heart rate shows "--".
        vpb.setText(bean.bpm == 0 ? "--" : String.valueOf(bean.vpb));
        svpm.setText(bean.bpm == 0 ? "--" : String.valueOf(bean.spb));
        // These calls run after the two above and replace their text. As a result, vpb and spb
        // show as numbers with no decimals, or "--" when bpm is 0.
        vpb.setText(bean.bpm == 0 ? "--" : DigitalUtils.format(bean.vpb,0));
        svpm.setText(bean.bpm == 0 ? "--" : DigitalUtils.format(bean.spb,0));
    }

    @Override
    public void setVisibility(boolean visibility) {
        // Only showing the card changes the selected index.
        if (visibility)
            DeviceConfig.setSelectIndex(DeviceBean.TK_ECG);
        layout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
