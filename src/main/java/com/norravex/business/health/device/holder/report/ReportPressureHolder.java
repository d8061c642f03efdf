/*
 * Fetches blood-pressure records for the period in time and shows them as a two-line chart, a
 * history list and a flag tally. getData passes a successful response to the inherited setData;
 * setChat, setList and statistics fill the chart, list and tally. Both chart lines use the same x
 * positions, so each systolic point lines up with its diastolic partner.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodPressureAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceBloodPressureDataBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

/**
 * 仪器数据
 *  - 移动血压测量
 */
public class ReportPressureHolder extends BaseReportHolder<DeviceBloodPressureDataBean> {

    /**
     * Created on the first setList call and attached to listView; afterwards only its data is
     * replaced.
     */
    private HistoryBloodPressureAdapter adapter;
    @SuppressWarnings("unchecked")
    public ReportPressureHolder(HealthReportActivity activity) {
        super(activity);
        chat.setTitle(R.string.history_blood_pressure);
        chat.setHints(R.string.history_blood_pressure_hint1, R.string.history_blood_pressure_hint2);
        chat.setRadio();
    }


    @Override
    public void getData() {
        // Closed in onResponse regardless of status; a failed status skips setData and leaves the
        // views as they were.
        ProgressDialogUtil.showProgressDialog(activity);
        Handler_Http.enqueue(HealthHealthNetAdapter.getPressureList(time.getYYYYMM(), time.getYYYYMM(), 1000, 0), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    List<DeviceBloodPressureDataBean> list = httpResponse.getList(DeviceBloodPressureDataBean.class);
                    setData(list);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    protected void setChat(List<DeviceBloodPressureDataBean> list) {
        // A sorted copy using DeviceBloodPressureDataBean's natural order; the caller's list is
        // not reordered. Null or empty input hides the footer.
        List<DeviceBloodPressureDataBean> data = new ArrayList<>();
        if(null != list && list.size() != 0) {
            data.addAll(list);
            Collections.sort(data);
        }
        if(data.size() == 0) {
            foot.setVisibility(View.GONE);
        } else {
            foot.setVisibility(View.VISIBLE);
            // The hint uses getState() of the last sorted record, rather than the getStateRes()
            // call the heart-rate and oxygen holders use.
            hint.setText(data.get(data.size() - 1).getState());
        }
        chat.setMaxValue(HistoryDataUtil.getPressureMax(data), data.size());

        List<PointValue> linePressure = new ArrayList<>();
        List<PointValue> linePressureDia = new ArrayList<>();

        // Both lines get a point for each non-null record at the same x, its sorted index, so the
        // systolic and diastolic series stay paired; a null record skips both points.
        if(data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                DeviceBloodPressureDataBean dataBean = data.get(i);
                if (dataBean == null) {
                    continue;
                }
                float j = i;
                linePressure.add(new PointValue(j, dataBean.getSystolicPressure()));
                linePressureDia.add(new PointValue(j, dataBean.getDiastolicPressure()));
            }
        }

        // The systolic line is added first and the diastolic line second.
        List<List<PointValue>> valuesAllLines = new ArrayList<>();
        valuesAllLines.add(linePressure);
        valuesAllLines.add(linePressureDia);
        chat.setValues(valuesAllLines);
    }

    @Override
    protected void setList(List<DeviceBloodPressureDataBean> list) {
        if (adapter == null) {
            adapter = new HistoryBloodPressureAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    protected void statistics(List<DeviceBloodPressureDataBean> list) {
        TestReportBean pressure = new TestReportBean();
        pressure.title = R.string.test_report_score_pressure_value;
        pressure.count = list.size();

        for (DeviceBloodPressureDataBean dataBean : list) {
            if (dataBean.getFlag() == 1) {
                pressure.score1++;
            } else {
                if (dataBean.getFlag() == 0) {
                    pressure.score3++;
                } else {
                    pressure.score2++;
                }
            }
        }
        statisticAdapter.setData(pressure);
    }
}
