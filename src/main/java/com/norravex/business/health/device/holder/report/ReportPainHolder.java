/*
 * Fetches pain records for the period in time, hides the footer after each successful load, and
 * fills only a history list and a two-way tally; setChat here does nothing.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryPainAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DevicePainBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.List;

public class ReportPainHolder extends BaseReportHolder<DevicePainBean> {

    private HistoryPainAdapter adapter;

    @SuppressWarnings("unchecked")
    public ReportPainHolder(HealthReportActivity activity) {
        super(activity);
    }

    @Override
    public void getData() {
        ProgressDialogUtil.showProgressDialog(activity);
        Handler_Http.enqueue(HealthHealthNetAdapter.getPainList(time.getYYYYMM(), time.getYYYYMM(), 1000, 0), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    List<DevicePainBean> list = httpResponse.getList(DevicePainBean.class);
                    setData(list);
                    // Hidden after setData on every successful load, because this holder's setChat
                    // sets no hint to show in it.
                    foot.setVisibility(View.GONE);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    protected void setChat(List<DevicePainBean> list) {

    }

    @Override
    protected void setList(List<DevicePainBean> list) {
        // Created lazily on the first call and kept; later lists replace its data.
        if (adapter == null) {
            adapter = new HistoryPainAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    protected void statistics(List<DevicePainBean> list) {
        TestReportBean pain = new TestReportBean();
        pain.title = R.string.test_report_score_pain_value;
        pain.count = list.size();
        pain.hint2 = R.string.test_report_pain_unusual;
        pain.hint3 = R.string.test_report_pain_invalid;
        for (DevicePainBean dataBean : list) {
            // A record counts in score1 only when its pain level equals the localized
            // main_detect_pain_no string, so the match depends on the app's current language
            // resources; anything else, including other text with the same meaning, counts in
            // score2. A null pain level throws here.
            if (dataBean.getPain_level().equals(activity.getString(R.string.main_detect_pain_no))) {
                pain.score1++;
            } else {
                pain.score2++;
            }
        }

        statisticAdapter.setData(pain);
    }
}
