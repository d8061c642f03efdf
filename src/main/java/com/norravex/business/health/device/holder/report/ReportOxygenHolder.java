/*
 * Fetches blood-oxygen records for the period in time and shows them as a one-line chart, a
 * history list and a flag tally with its own hint texts. A successful response goes to the
 * inherited setData, and setChat, setList and statistics are the overrides that fill those three
 * views.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodOxygenAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.OxygenBean;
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
 *  - 移动氧饱和度
 */
public class ReportOxygenHolder extends BaseReportHolder<OxygenBean> {

    /**
     * Built on the first setList call and attached to listView; later calls pass new data to the
     * same instance.
     */
    private HistoryBloodOxygenAdapter adapter;

    @SuppressWarnings("unchecked")
    public ReportOxygenHolder(HealthReportActivity activity) {
        super(activity);
        chat.setTitle(R.string.history_blood_oxygen);
        chat.setHints();
        chat.setRadio();
    }

    @Override
    public void getData() {
        // Shown before the request and closed in onResponse on any status; without success setData
        // is not called and the views keep what they had.
        ProgressDialogUtil.showProgressDialog(activity);
        Handler_Http.enqueue(HealthHealthNetAdapter.getOxygenList(time.getYYYYMM(), time.getYYYYMM()), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    List<OxygenBean> list = httpResponse.getList(OxygenBean.class);
                    setData(list);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setChat(List<OxygenBean> list) {
        // Copies and then sorts by OxygenBean's natural order, so the caller's list keeps its
        // order; the last sorted record drives the hint text.
        List<OxygenBean> data = new ArrayList<>();
        if(null != list && list.size() != 0) {
            data.addAll(list);
            Collections.sort(data);
        }

        if(data.size() == 0) {
            foot.setVisibility(View.GONE);
        } else {
            foot.setVisibility(View.VISIBLE);
            hint.setText(data.get(data.size() - 1).getStateRes());
        }

        chat.setMaxValue(HistoryDataUtil.getOxygenMax(data), data.size());

        List<PointValue> values = new ArrayList<>();
        if(data.size() != 0) {
            // Points use the sorted index as x, skipping null records but keeping their index, so
            // a null at index 1 leaves x 1 unused; bOValue must parse as a float or
            // Float.parseFloat throws.
            for (int i = 0; i < data.size(); i++) {
                OxygenBean oxygenBean = data.get(i);
                if (oxygenBean != null) {
                    values.add(new PointValue(i, Float.parseFloat(oxygenBean.bOValue)));
                }
            }
        }

        List<List<PointValue>> valuesAllLines = new ArrayList<>();
        valuesAllLines.add(values);
        chat.setValues(valuesAllLines);
    }

    @Override
    protected void setList(List<OxygenBean> list) {
        if (adapter == null) {
            adapter = new HistoryBloodOxygenAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    protected void statistics(List<OxygenBean> list) {
        TestReportBean spo2 = new TestReportBean();
        spo2.title = R.string.test_report_score_oxygen_value;
        spo2.hint2 = R.string.test_report_oxygen_low;
        spo2.hint3 = R.string.test_report_oxygen_other;
        spo2.count = list.size();
        for (OxygenBean data : list) {
            if (data.getFlag() == 1) {
                spo2.score1++;
            } else if (data.getFlag() == 0){
                spo2.score2++;
            } else {
                spo2.score3++;
            }
        }
        statisticAdapter.setData(spo2);
    }
}
