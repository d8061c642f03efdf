/*
 * Shows a single value read from the chol field of a single-model request, and on tap offers a
 * two-choice dialog that opens DeviceHdlActivity. getData resets the text to "--" and enqueues the
 * request via Handler_Http. On success, setData stores the bean and formats its chol string.
 * onClick puts the stored bean into a Bundle, so the detail screen receives whatever setData last
 * kept. setVisibility records DeviceBean.HDL via DeviceConfig when showing.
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
import com.norravex.business.health.device.activity.hdl.DeviceHdlActivity;
import com.norravex.business.health.device.holder.BaseDetectHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.BBoxDataBean;
import com.norravex.entity.DeviceBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.DigitalUtils;
import com.norravex.widget.DialogFragmentHelper;

public class DetectHdlHolder extends BaseDetectHolder<BBoxDataBean> {
    @BindView(R.id.hdl)
    TextView hdl;
    @BindView(R.id.hdl_layout)
    LinearLayout hdl_layout;

    /**
     * Null until the first non-null bean reaches setData; it is later kept across failed reloads
     * because setData ignores null.
     */
    private BBoxDataBean bean;
    /**
     * The cast requires itemView's context to be a FragmentActivity, otherwise construction throws
     * ClassCastException. The activity's support FragmentManager is what hosts the choice dialog.
     */
    FragmentActivity fragmentActivity;

    public DetectHdlHolder(View itemView) {
        super(itemView);
        fragmentActivity = (FragmentActivity) itemView.getContext();
    }

    @Override
    public void getData() {
        // The placeholder is set before the request, so an error response leaves "--".
        hdl.setText("--");
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getNewDataSugarUrineChol(3), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    setData(response.getModel(BBoxDataBean.class));
                }
            }
        });
    }

    @Override
    public void onClick() {
        // A new Bundle is made on each click, and "data" holds the bean current at that moment,
        // which may be null if no response has arrived yet.
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", bean);
        // The choice dialog has two options: tv_bbox puts type 0 and tv_laya puts type 1. Each
        // then opens DeviceHdlActivity with the shared bundle and dismisses the dialog.
        DialogFragmentHelper.newInstance(R.layout.choose_mix_one_view)
                .setListener((viewHelper, dialogHelper) -> viewHelper.setOnClickListener(R.id.tv_bbox, v -> {
                    bundle.putInt("type", 0);
                    ActivityUtils.showActivity(activity, DeviceHdlActivity.class, bundle);
                    dialogHelper.dismiss();
                }).setOnClickListener(R.id.tv_laya, v -> {
                    bundle.putInt("type", 1);
                    ActivityUtils.showActivity(activity, DeviceHdlActivity.class, bundle);
                    dialogHelper.dismiss();
                })).show(fragmentActivity.getSupportFragmentManager(), "choose");

    }

    @Override
    public void setData(BBoxDataBean bean) {
        if (bean != null) {
            // Only a non-null bean is stored, so onClick keeps the last good data.
            this.bean = bean;
            // The chol string is parsed as a float, then passed to DigitalUtils.format with 1 as
            // its second argument.
            hdl.setText(DigitalUtils.format(Float.parseFloat(bean.chol), 1));
        }
    }

    @Override
    public void setVisibility(boolean isShow) {
        if (isShow) {
            // Hiding does not change the selection index; only showing records DeviceBean.HDL.
            DeviceConfig.setSelectIndex(DeviceBean.HDL);
        }
        hdl_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
