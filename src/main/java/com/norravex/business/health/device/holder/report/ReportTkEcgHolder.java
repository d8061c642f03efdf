/*
 * Fetches one month of ECG records and shows them in a history list and a single statistics row;
 * no chart is drawn. A successful result goes to the base class's setData, and the footer is
 * hidden. statistics counts the records by state.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryTkEcgAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.List;

public class ReportTkEcgHolder extends BaseReportHolder<DeviceTkEcgBean> {

    private HistoryTkEcgAdapter adapter;

    public ReportTkEcgHolder(HealthReportActivity activity) {
        super(activity);
    }

    @Override
    public void getData() {
        ProgressDialogUtil.showProgressDialog(activity);
        // The current month is passed as both bounds, so only that month is requested.
        Handler_Http.enqueue(HealthHealthNetAdapter.getEcgList(time.getYYYYMM(), time.getYYYYMM(), 1000, 0), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceTkEcgBean> list = response.getList(DeviceTkEcgBean.class);
                    setData(list);
                    foot.setVisibility(View.GONE);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    public void setChat(List<DeviceTkEcgBean> trueList) {
    }

    @Override
    protected void setList(List<DeviceTkEcgBean> trueList) {
        // The adapter is created and bound once; later results replace its data.
        if (adapter == null) {
            adapter = new HistoryTkEcgAdapter(activity, trueList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(trueList);
        }
    }

    @Override
    protected void statistics(List<DeviceTkEcgBean> list) {
        TestReportBean bean = new TestReportBean();
        bean.title = R.string.test_report_score_tk_ecg_value;
        // count includes every record. State 0 counts toward score1 and any other state toward
        // score2. For example, states 0, 0 and 3 give count 3, score1 2 and score2 1.
        bean.count = list.size();
        bean.hint1 = R.string.test_report_tk_ecg_normal;
        bean.hint2 = R.string.test_report_tk_ecg_unusual;
        bean.hint3 = R.string.test_report_tk_ecg_invalid;
        for (DeviceTkEcgBean b : list) {
            if (b.state == 0) {
                bean.score1++;
            } else {
                bean.score2++;
            }
        }
        // score3 is set to 0 explicitly, so the third bucket always reads 0 for this device, even
        // though hint3 is labelled.
        bean.score3 = 0;
        statisticAdapter.setData(bean);
    }
}
