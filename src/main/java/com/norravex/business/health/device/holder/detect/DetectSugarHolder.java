/*
 * Shows the latest blood sugar reading on a detect card and opens a chooser that leads to the
 * blood sugar screen. getData puts "--" in the text view, then asks the server for the sugar list
 * and shows the first record. setData does the same for a record passed in from outside. Both
 * paths store that record in bean, which onClick later puts in the Bundle it sends. setVisibility
 * shows or hides the card and, when showing it, marks blood sugar as the selected device.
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
import com.norravex.business.health.device.activity.bloodsugar.DeviceBloodSugarActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.widget.DialogFragmentHelper;

import java.util.List;

public class DetectSugarHolder extends BaseDetectHolder<DeviceBloodSugarDataBean> {


    @BindView(R.id.sugar)
    TextView sugar;
    @BindView(R.id.sugar_layout)
    LinearLayout sugarLayout;

    /**
     * Cast from the item view's context in the constructor, so the holder must sit inside a
     * FragmentActivity. onClick needs it for getSupportFragmentManager.
     */
    FragmentActivity context;

    public DetectSugarHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException if the view's context is not a FragmentActivity.
        context = (FragmentActivity) itemView.getContext();
    }

    @Override
    public void getData() {
        // The placeholder stays if the request fails or returns an empty list.
        sugar.setText("--");
        Handler_Http
                .enqueue(HealthHealthNetAdapter.DEVICE.getSugarList(null, null, 1, 0, -1),
                        new ResponseCallback() {
                            @Override
                            public void onResponse(HttpResponse response) {
                                super.onResponse(response);
                                if (response.isSuccess()) {
                                    List<DeviceBloodSugarDataBean> list = response
                                            .getList(DeviceBloodSugarDataBean.class);
                                    // An empty list leaves "--" on screen and keeps any earlier
                                    // bean.
                                    if (list.size() > 0) {
                                        bean = list.get(0);
                                        // Same formatting as setData: the value with second
                                        // argument 1 to DigitalUtils.format.
                                        sugar.setText(DigitalUtils.format(bean.getBloodSugar(), 1));
                                    }
                                }
                            }
                        });
    }


    /**
     * Set only by getData or setData. It stays null until one of them delivers a record, so
     * onClick can put a null "data" entry in the Bundle.
     */
    private DeviceBloodSugarDataBean bean;

    @Override
    public void onClick() {
        // One Bundle is shared by both button handlers. Each handler writes "type" just before it
        // launches, so the chosen button decides the value.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        DialogFragmentHelper.newInstance(R.layout.choose_mix_one_view)
                .setListener((helper, fragment) -> {
                    // tv_bbox sends type 0 and tv_laya sends type 1, both to
                    // DeviceBloodSugarActivity. The launch uses the base class's activity, while
                    // the dialog is shown through context.
                    helper.setOnClickListener(R.id.tv_bbox, v -> {
                        bundle.putInt("type", 0);
                        ActivityUtils.showActivity(activity,
                                DeviceBloodSugarActivity.class,
                                bundle);
                        // The dialog is dismissed only after the activity has been started.
                        fragment.dismiss();
                    }).setOnClickListener(R.id.tv_laya, v -> {
                        bundle.putInt("type", 1);
                        ActivityUtils.showActivity(activity,
                                DeviceBloodSugarActivity.class,
                                bundle);
                        fragment.dismiss();
                    });
                })
                .show(context.getSupportFragmentManager(), "choose");
    }

    @Override
    public void setData(DeviceBloodSugarDataBean bean) {
        // A null record is ignored, so the previous bean and text stay in place.
        if (bean == null) return;
        this.bean = bean;
        sugar.setText(DigitalUtils.format(bean.getBloodSugar(), 1));
    }

    @Override
    public void setVisibility(boolean visibility) {
        // The selected index is updated only when the card is shown. Hiding the card leaves it
        // unchanged.
        if (visibility)
            DeviceConfig.setSelectIndex(DeviceBean.BLOOD_SUGAR);
        sugarLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }
}
