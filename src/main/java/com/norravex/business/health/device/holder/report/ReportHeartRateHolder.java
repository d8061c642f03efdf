/*
 * Fetches a member's heart-rate records for the period in time and shows them as a one-line chart,
 * a history list and a tally by flag. getData hands a successful response to the inherited
 * setData, and setChat, setList and statistics are the overrides that fill those three views.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.adapter.history.HistoryHeartRateAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.HeartRateBean;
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
 *  - 移动心率
 */
public class ReportHeartRateHolder extends BaseReportHolder<HeartRateBean> {

    /**
     * Created on the first setList call and bound to listView; later calls refresh it in place.
     */
    private HistoryHeartRateAdapter adapter;

    @SuppressWarnings("unchecked")
    public ReportHeartRateHolder(HealthReportActivity activity) {
        super(activity);
        chat.setTitle(R.string.history_blood_heart_rate);
        chat.setHints();
        chat.setRadio();
    }

    @Override
    public void getData() {
        // The dialog is closed in onResponse whatever the status; a non-success response skips
        // setData, so the views keep their previous contents.
        ProgressDialogUtil.showProgressDialog(activity);
        Handler_Http.enqueue(HealthHealthNetAdapter.getHeartRateList(time.getYYYYMM(), time.getYYYYMM()), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    List<HeartRateBean> list = httpResponse.getList(HeartRateBean.class);
                    setData(list);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setChat(List<HeartRateBean> list) {
        // Sorts a copy by HeartRateBean's natural order and leaves the given list untouched; null
        // or empty input gives an empty copy, which hides the footer.
        List<HeartRateBean> data = new ArrayList<>();
        if(null != list && list.size() != 0) {
            data.addAll(list);
            Collections.sort(data);
        }
        
        if(data.size() == 0) {
            foot.setVisibility(View.GONE);
        }else {
            foot.setVisibility(View.VISIBLE);
            hint.setText(data.get(data.size() - 1).getStateRes());
        }

        chat.setMaxValue(HistoryDataUtil.getHeartRateMax(data), data.size());

        List<PointValue> values = new ArrayList<>();
        // x is the record's index after sorting, and a null record is skipped without closing the
        // gap, so [a, null, c] plots at x 0 and 2. Float.parseFloat throws on a null or
        // non-numeric hRValue.
        if(data.size() != 0) {
            for (int i = 0; i < data.size(); i++) {
                HeartRateBean heartRateBean = data.get(i);
                if (heartRateBean != null) {
                    values.add(new PointValue(i, Float.parseFloat(heartRateBean.hRValue)));
                }
            }
        }

        List<List<PointValue>> valuesAllLines = new ArrayList<>();
        valuesAllLines.add(values);
        chat.setValues(valuesAllLines);
    }

    @Override
    protected void setList(List<HeartRateBean> list) {
        if (adapter == null) {
            adapter = new HistoryHeartRateAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    protected void statistics(List<HeartRateBean> list) {
        TestReportBean heartRate = new TestReportBean();
        heartRate.title = R.string.test_report_score_heart_rate_value;
        heartRate.count = list.size();
        for (HeartRateBean dataBean : list) {
            if (dataBean.getFlag() == 1) {
                heartRate.score1++;
            } else if (dataBean.getFlag() == 2) {
                heartRate.score2++;
            } else {
                heartRate.score3++;
            }
        }

        statisticAdapter.setData(heartRate);
    }
}
