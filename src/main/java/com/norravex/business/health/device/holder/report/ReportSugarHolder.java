/*
 * Fetches one month of blood sugar records for one time-of-day slot and shows them as a line
 * chart, a history list and one statistics row. Checking a radio button sets timeTypeId and
 * fetches again. getData sends timeTypeId with the request, passes a successful result to the base
 * class's setData, and then clears map. setChat plots the sorted readings, and statistics counts
 * the non-zero readings by flag.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodSugarAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class ReportSugarHolder extends BaseReportHolder<DeviceBloodSugarDataBean> {

    /**
     * The default of 0 is the same value the morning button sets, and it is sent with every
     * request.
     */
    private int timeTypeId = 0;
    private HistoryBloodSugarAdapter adapter;

    public ReportSugarHolder(HealthReportActivity activity) {
        super(activity);
        chat.setTitle(R.string.history_blood_sugar);
        chat.setHints();
        chat.setRadio();
        // Each known button id maps to a slot from 0 to 7; for example, checking lunch_after sets
        // 4 and then refetches. An unknown id leaves timeTypeId unchanged but still triggers a
        // fetch.
        radio.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.morning) {
                timeTypeId = 0;
            } else if (i == R.id.empty_radio) {
                timeTypeId = 1;
            } else if (i == R.id.breakfast_after) {
                timeTypeId = 2;
            } else if (i == R.id.lunch_before) {
                timeTypeId = 3;
            } else if (i == R.id.lunch_after) {
                timeTypeId = 4;
            } else if (i == R.id.dinner_before) {
                timeTypeId = 5;
            } else if (i == R.id.dinner_after) {
                timeTypeId = 6;
            } else if (i == R.id.before_retiring) {
                timeTypeId = 7;
            } else {
                getData();
                return;
            }
            getData();
        });
    }


    @Override
    public void getData() {
        ProgressDialogUtil.showProgressDialog(activity);
        Handler_Http.enqueue(HealthHealthNetAdapter.getSugarList(time.getYYYYMM(), time.getYYYYMM(), 1000, 0, timeTypeId), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceBloodSugarDataBean> list = response.getList(DeviceBloodSugarDataBean.class);
                    setData(list);
                    // map is cleared only after a successful response, after setData has already
                    // run.
                    map.clear();
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    protected void setChat(List<DeviceBloodSugarDataBean> trueList) {
        List<DeviceBloodSugarDataBean> list = new ArrayList<>();
        // The readings are copied and sorted so trueList keeps its order; the last sorted reading
        // supplies the footer hint.
        if (trueList != null && trueList.size() != 0) {
            list.addAll(trueList);
            Collections.sort(list);
        }

        if (list.size() == 0) {
            foot.setVisibility(View.GONE);
        } else {
            foot.setVisibility(View.VISIBLE);
            hint.setText(list.get(list.size() - 1).getStateRes());
        }


        // getSugarMax sets the axis maximum, and the point count is set before any values are
        // added.
        chat.setMaxValue(HistoryDataUtil.getSugarMax(list), list.size());
        List<PointValue> values = new ArrayList<>();
        List<PointValue> values2 = new ArrayList<>();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                DeviceBloodSugarDataBean bean = list.get(i);
                if (bean != null) {
                    // The reading goes through String.valueOf before parseFloat; for example, 5.6
                    // becomes "5.6" and then 5.6f, plotted at its sorted position i.
                    PointValue point = new PointValue(i, Float.parseFloat(String.valueOf(bean.getBloodSugar())));
                    values.add(point);
                }
            }
        }

        List<List<PointValue>> all = new ArrayList<>();
        all.add(values);
        chat.setValues(all);
    }

    @Override
    protected void setList(List<DeviceBloodSugarDataBean> trueList) {
        if (adapter == null) {
            adapter = new HistoryBloodSugarAdapter(activity, trueList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(trueList);
        }
    }

    @Override
    protected void statistics(List<DeviceBloodSugarDataBean> list) {
        List<TestReportBean> reportBeans = new ArrayList<>();
        TestReportBean bean = new TestReportBean();
        bean.title = R.string.test_report_score_sugar_value1;
        for (DeviceBloodSugarDataBean b : list) {
            // Readings of exactly 0 are left out of both count and scores. For example, readings
            // 0, 5.2 (flag 1) and 7.9 (flag 2) give count 2, score1 1 and score2 1.
            if (b.getBloodSugar() != 0) {
                bean.count++;
                // Flag 1 goes to score1, flag 0 to score3, and any other flag to score2.
                if (b.getFlag() == 1) {
                    bean.score1++;
                } else if (b.getFlag() == 0) {
                    bean.score3++;
                } else {
                    bean.score2++;
                }
            }
        }

        // A one-element list is passed, unlike the scale holder, which passes the bean itself.
        reportBeans.add(bean);
        statisticAdapter.setData(reportBeans);
    }
}
