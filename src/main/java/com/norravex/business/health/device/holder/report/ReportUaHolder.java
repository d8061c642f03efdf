/*
 * Loads one month of uric-acid readings and shows them three ways: a line chart, a history list
 * and a tally by flag. getData fetches the month held in time and passes the parsed list to
 * setData. setChat, setList and statistics are overrides that each build their own view from a
 * list of BBoxDataBean. setChat sorts a copy, so the caller's list keeps its server order.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.adapter.history.HistoryUaAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.BBoxDataBean;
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
 * 尿酸检测报告
 *
 */
public class ReportUaHolder extends BaseReportHolder<BBoxDataBean> {
    /**
     * Created on the first setList call and reused after that, so later lists only replace its
     * data.
     */
    private HistoryUaAdapter adapter;

    public ReportUaHolder(HealthReportActivity activity) {
        super(activity);
        chat.setTitle(0);
        chat.setHints();
        chat.setRadio();
    }

    @Override
    public void getData() {
        // The dialog is closed inside onResponse after the success check, so it closes on a failed
        // reply as well as a successful one.
        ProgressDialogUtil.showProgressDialog(activity);
        // Type code 2, with the same year-month as both start and end, asks for a single month's
        // records.
        Handler_Http.enqueue(HealthHealthNetAdapter.getListSugarUrineChol(2, time.getYYYYMM(), time.getYYYYMM()), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<BBoxDataBean> data = response.getList(BBoxDataBean.class);
                    setData(data);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }


    @Override
    protected void setChat(List<BBoxDataBean> data) {
        // Works on a copy, so sorting leaves the caller's list order untouched.
        List<BBoxDataBean> beans = new ArrayList<>();
        if (data == null || data.size() == 0) {
            foot.setVisibility(View.GONE);
        } else {
            beans.addAll(data);
            Collections.sort(beans);
            foot.setVisibility(View.VISIBLE);
            // Order comes from BBoxDataBean's own compareTo; the hint shows the state text of the
            // last element after sorting.
            hint.setText(beans.get(beans.size() - 1).getStateRes());
        }
        // The scale is set even for an empty list, with a point count of zero.
        chat.setMaxValue(HistoryDataUtil.getUaMax(beans), beans.size());

        ArrayList<PointValue> values = new ArrayList<>();
        if (beans.size() != 0) {
            for (int i = 0; i < beans.size(); i++) {

                BBoxDataBean item = beans.get(i);
                // A null entry is skipped but i still advances, so later points keep their index
                // and the chart shows a gap.
                if (item == null){
                    continue;
                }
                // x is the position in the sorted list and y is the urine text parsed as a float,
                // so urine must hold a numeric string or parseFloat throws.
                PointValue pointValue = new PointValue(i,Float.parseFloat(item.urine));

                values.add(pointValue);
            }
        }

        // The chart takes a list of series; uric acid uses just one.
        List<List<PointValue>> listBloodSugarValues = new ArrayList();
        listBloodSugarValues.add(values);

        chat.setValues(listBloodSugarValues);
    }

    @Override
    protected void setList(List<BBoxDataBean> data) {
        if (adapter == null) {
            adapter = new HistoryUaAdapter(activity, data);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }
    }

    @Override
    protected void statistics(List<BBoxDataBean> data) {
        List<TestReportBean> beans = new ArrayList<>();

        TestReportBean bean = new TestReportBean();
        bean.title = R.string.test_report_score_ua_value1;
        for (BBoxDataBean item : data) {
            // Readings whose urine text is exactly "0" are left out; the match is on the string,
            // so "0.0" still counts.
            if (!item.urine.equals("0")) {
                bean.count++;
                // Flag 1 adds to score1, flag 0 to score3 and any other flag to score2. For
                // example, three readings with flags 1, 0 and 2 give count 3 and one in each
                // score.
                if (item.getFlag() == 1) {
                    bean.score1++;
                } else if (item.getFlag() == 0) {
                    bean.score3++;
                } else {
                    bean.score2++;
                }
            }
        }
        // Only one TestReportBean row is produced for this report.
        beans.add(bean);
        statisticAdapter.setData(beans);
    }
}
