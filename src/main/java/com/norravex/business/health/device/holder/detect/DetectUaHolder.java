/*
 * Shows the latest urine reading on a detect card and opens a chooser that leads to
 * DeviceUaActivity. getData puts "--" in the text view, then fetches a single model and hands it
 * to setData. setData stores the record and formats its urine string. onClick puts that record in
 * a Bundle under "data", and the dialog button that is tapped adds "type" 0 or 1 before launching.
 * setVisibility toggles the layout and, when showing it, selects UA.
 */
package com.norravex.business.health.device.holder.detect;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.activity.ua.DeviceUaActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.BBoxDataBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.widget.DialogFragmentHelper;

public class DetectUaHolder extends BaseDetectHolder<BBoxDataBean> {

    @BindView(R.id.ua)
    TextView ua;
    @BindView(R.id.ua_layout)
    LinearLayout ua_layout;
    FragmentActivity fragmentActivity;

    public DetectUaHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException unless the view is hosted by a FragmentActivity. onClick needs
        // that activity's support fragment manager.
        fragmentActivity = (FragmentActivity) itemView.getContext();
    }

    @Override
    public void getData() {
        // The placeholder stays if the request fails or the model is null.
        ua.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getNewDataSugarUrineChol(2), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    // A null model reaches setData, which ignores it.
                    setData(response.getModel(BBoxDataBean.class));
                }
            }
        });
    }

    /**
     * Null until setData accepts a record, so onClick may send a null "data" parcelable.
     */
    private BBoxDataBean bean;

    @Override
    public void onClick() {
        // One Bundle is shared by both handlers. "type" is written just before each launch.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        DialogFragmentHelper.newInstance(R.layout.choose_mix_one_view)
                .setListener((helper, fragment) -> {
                    // tv_bbox sends type 0 and tv_laya sends type 1. Each handler dismisses the
                    // dialog after starting the activity.
                    helper.setOnClickListener(R.id.tv_bbox, v -> {
                        bundle.putInt("type", 0);
                        ActivityUtils.showActivity(activity,
                                DeviceUaActivity.class,
                                bundle);
                        fragment.dismiss();
                    }).setOnClickListener(R.id.tv_laya, v -> {
                        bundle.putInt("type", 1);
                        ActivityUtils.showActivity(activity,
                                DeviceUaActivity.class,
                                bundle);
                        fragment.dismiss();
                    });
                })
                .show(fragmentActivity.getSupportFragmentManager(), "choose");
    }

    @Override
    public void setData(BBoxDataBean bean) {
        if (bean == null) return;
        this.bean = bean;
        // urine is a String parsed with Float.parseFloat. Text that is not numeric throws
        // NumberFormatException, and a null urine throws NullPointerException. In both cases this
        // runs after bean has already been replaced.
        ua.setText(DigitalUtils.format(Float.parseFloat(bean.urine),1));
    }

    @Override
    public void setVisibility(boolean visibility) {
        // Hiding the card leaves the selected index unchanged.
        if (visibility)
            DeviceConfig.setSelectIndex(DeviceBean.UA);
        ua_layout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
