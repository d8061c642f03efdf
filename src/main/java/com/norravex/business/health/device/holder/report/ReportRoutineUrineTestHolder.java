/*
 * Fetches one month of routine urine test records and shows them in a history list and a 14-row
 * statistics table; no chart is drawn. getData asks the server for records with the current month
 * as both start and end, passes a successful result to the base class's setData, and hides the
 * footer. statistics builds one TestReportBean per test item on a background thread. It tallies
 * each record's item results into the row that getTrueIndex picks from the item name, then hands
 * the rows to statisticAdapter back on the UI thread.
 */
package com.norravex.business.health.device.holder.report;

import android.os.Handler;
import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryRoutineUrineTestAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceRoutineUrineTestBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportRoutineUrineTestHolder extends BaseReportHolder<DeviceRoutineUrineTestBean> {

    private HistoryRoutineUrineTestAdapter adapter;

    public ReportRoutineUrineTestHolder(HealthReportActivity activity) {
        super(activity);
    }

    @Override
    public void getData() {
        // The dialog is opened before the request and closed at the end of onResponse, whether or
        // not the response succeeded.
        ProgressDialogUtil.showProgressDialog(activity);
        // time.getYYYYMM() is passed as both bounds, so the request covers a single month.
        Handler_Http.enqueue(HealthHealthNetAdapter.getUrineList(time.getYYYYMM(), time.getYYYYMM(), 1000, 0), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse response) {
                // The base callback runs first, before the result is inspected.
                super.onResponse(response);
                if (response.isSuccess()) {
                    List<DeviceRoutineUrineTestBean> list = response.getList(DeviceRoutineUrineTestBean.class);
                    setData(list);
                    // The footer is hidden only after a successful response, because this holder
                    // has no chart and no latest-state hint to show in it.
                    foot.setVisibility(View.GONE);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    protected void setChat(List<DeviceRoutineUrineTestBean> trueList) {

    }

    @Override
    protected void setList(List<DeviceRoutineUrineTestBean> trueList) {
        // The adapter is created and bound to listView only once, on the first call; later calls
        // push the new list into the same adapter.
        if (adapter == null) {
            adapter = new HistoryRoutineUrineTestAdapter(activity, trueList);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(trueList);
        }
    }

    // Maps a test item name to its position in the statistics list, -1 if unknown
    private int getTrueIndex(DeviceRoutineUrineTestBean.DataBean dataBean) {
        // switch on a String throws NullPointerException when the value is null, so every item
        // must carry a non-null name.
        String cname = dataBean.getCname();
        switch (cname) {
            case "白细胞":
                return 0;
            case "亚硝酸盐":
                return 1;
            case "尿胆原":
                return 2;
            case "蛋白质":
                return 3;
            case "酸碱度":
                return 4;
            case "潜血":
                return 5;
            // Two spellings of the same item share row 6, so results under either name are counted
            // together.
            case "比重值":
            case "比重":
                return 6;
            case "葡萄糖":
                return 7;
            case "抗坏血酸":
                return 8;
            case "酮体":
                return 9;
            case "胆红素":
                return 10;
            case "微量白蛋白":
                return 11;
            case "肌酐":
                return 12;
            case "尿钙":
                return 13;
            // Names not listed here return -1, and statistics skips those items.
            default:
                return -1;
        }
    }

    @Override
    protected void statistics(List<DeviceRoutineUrineTestBean> list) {
        // The tally runs on a new thread, so the passed list is read off the UI thread while the
        // loop runs.
        new Thread(() -> {
            List<TestReportBean> beans = new ArrayList<>();
            // Exactly 14 rows are built, at indices 0 to 13, matching every non-negative value
            // getTrueIndex can return. Row i gets title resource value(i+1); for example, row 6
            // gets value7.
            for (int i = 0; i < 14; i++) {
                TestReportBean bean = new TestReportBean();
                // hint2 and hint3 are the same for every row, and hint1 is left unset.
                bean.hint2 = R.string.test_report_routine_urine_test_unusual;
                bean.hint3 = R.string.test_report_routine_urine_test_invalid;
                switch (i) {
                    case 0:
                        bean.title = R.string.test_report_score_routine_urine_test_value1;
                        break;
                    case 1:
                        bean.title = R.string.test_report_score_routine_urine_test_value2;
                        break;
                    case 2:
                        bean.title = R.string.test_report_score_routine_urine_test_value3;
                        break;
                    case 3:
                        bean.title = R.string.test_report_score_routine_urine_test_value4;
                        break;
                    case 4:
                        bean.title = R.string.test_report_score_routine_urine_test_value5;
                        break;
                    case 5:
                        bean.title = R.string.test_report_score_routine_urine_test_value6;
                        break;
                    case 6:
                        bean.title = R.string.test_report_score_routine_urine_test_value7;
                        break;
                    case 7:
                        bean.title = R.string.test_report_score_routine_urine_test_value8;
                        break;
                    case 8:
                        bean.title = R.string.test_report_score_routine_urine_test_value9;
                        break;
                    case 9:
                        bean.title = R.string.test_report_score_routine_urine_test_value10;
                        break;
                    case 10:
                        bean.title = R.string.test_report_score_routine_urine_test_value11;
                        break;
                    case 11:
                        bean.title = R.string.test_report_score_routine_urine_test_value12;
                        break;
                    case 12:
                        bean.title = R.string.test_report_score_routine_urine_test_value13;
                        break;
                    case 13:
                        bean.title = R.string.test_report_score_routine_urine_test_value14;
                        break;

                }
                beans.add(bean);
            }

            for (DeviceRoutineUrineTestBean bean : list) {
                List<DeviceRoutineUrineTestBean.DataBean> dataBeans = bean.getData();
                if (dataBeans.size() > 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        DeviceRoutineUrineTestBean.DataBean dataBean = dataBeans.get(i);
                        // For example, an item whose name maps to 6 increments the count of
                        // beans.get(6).
                        int index = getTrueIndex(dataBean);
                        if (index < 0) {
                            continue;
                        }
                        TestReportBean reportBean = beans.get(index);
                        reportBean.count++;
                        // Status 0 counts toward score1 and any other status counts toward score2;
                        // score3 is never touched here. For example, three row-0 items with
                        // statuses 0, 0 and 2 give count 3, score1 2 and score2 1.
                        if (dataBean.getStatus() == 0) {
                            reportBean.score1++;
                        } else {
                            reportBean.score2++;
                        }
                    }

                }
            }

            // The Handler is created inside runOnUiThread, so it binds to the UI thread's looper.
            // The rows are applied to statisticAdapter 100 ms after that post runs.
            activity.runOnUiThread(() -> {
                activity.runOnUiThread(() -> {
                    new Handler().postDelayed(()->{
                        statisticAdapter.setData(beans);
                    },100);
                });

            });

        }).start();
    }
}
