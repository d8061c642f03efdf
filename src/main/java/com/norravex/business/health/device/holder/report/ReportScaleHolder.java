/*
 * Fetches one month of weight records and shows them as a line chart, a history list and a single
 * statistics row. getData passes a successful result to the base class's setData. setChat sorts a
 * copy of the records, shows the state of the last record after sorting in the footer hint, and
 * plots each weight by its position. statistics counts the records by flag value.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.adapter.history.HistoryWeightScaleAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.TestReportBean;
import com.norravex.entity.WeightBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class ReportScaleHolder extends BaseReportHolder<WeightBean> {

    private HistoryWeightScaleAdapter adapter;

    public ReportScaleHolder(HealthReportActivity activity) {
        super(activity);
        // The chart's title, hints and radio are configured once here, before any data arrives.
        chat.setTitle(R.string.history_weight_scale);
        chat.setHints();
        chat.setRadio();
    }

    @Override
    public void getData() {
        ProgressDialogUtil.showProgressDialog(activity);
        Handler_Http.enqueue(HealthHealthNetAdapter.getWeightList(time.getYYYYMM(), time.getYYYYMM()), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<WeightBean> list = response.getList(WeightBean.class);
                    setData(list);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    protected void setChat(List<WeightBean> trueList) {
        // Sorting a copy leaves trueList in its original order for the caller.
        List<WeightBean> list = new ArrayList<>();
        if (trueList != null && trueList.size() != 0) {
            list.addAll(trueList);
            // Collections.sort uses WeightBean's natural ordering, and the last element after
            // sorting is the one whose state fills the hint.
            Collections.sort(list);
        }

        // With no records, the footer is hidden instead of reading list.get(-1).
        if (list.size() == 0) {
            foot.setVisibility(View.GONE);
        } else {
            foot.setVisibility(View.VISIBLE);
            hint.setText(list.get(list.size() - 1).getStateRes());
        }


        chat.setMaxValue(HistoryDataUtil.getWeightMax(list), list.size());
        List<PointValue> values = new ArrayList<>();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                WeightBean bean = list.get(i);
                if (bean != null) {
                    // x is the record's position after sorting and y is wValue parsed as a float;
                    // a non-numeric wValue throws NumberFormatException. Sorted values "60.5" and
                    // "61" give points (0, 60.5) and (1, 61).
                    PointValue point = new PointValue(i, Float.parseFloat(bean.wValue));
                    values.add(point);
                }
            }
        }

        // The single weight series is wrapped in an outer list, which is the form setValues takes.
        List<List<PointValue>> all = new ArrayList<>();
        all.add(values);
        chat.setValues(all);
    }

    @Override
    protected void setList(List<WeightBean> trueList) {
        if (adapter == null) {
            adapter = new HistoryWeightScaleAdapter(activity, trueList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(trueList);
        }
    }

    @Override
    protected void statistics(List<WeightBean> list) {
        TestReportBean bean = new TestReportBean();
        bean.title = R.string.test_report_score_scale_value;
        // count is every record, regardless of flag.
        bean.count = list.size();
        bean.hint2 = R.string.test_report_scale_fat;
        bean.hint3 = R.string.test_report_scale_thin;
        for (WeightBean b : list) {
            // Flag 1 goes to score1, flag 0 to score3, and any other flag to score2. For example,
            // flags 1, 0, 0 and 2 give score1 1, score3 2 and score2 1.
            if (b.getFlag() == 1) {
                bean.score1++;
            } else if (b.getFlag() == 0) {
                bean.score3++;
            } else {
                bean.score2++;
            }
        }
        // The single bean is passed directly here, while the urine and sugar holders pass a list.
        statisticAdapter.setData(bean);
    }
}
