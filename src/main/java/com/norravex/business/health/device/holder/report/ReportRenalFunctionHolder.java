/*
 * Fetches renal-function records for the period in time, hides the footer on success and shows a
 * history list plus three tallies: creatinine, urea nitrogen and uric acid. setChat does nothing,
 * so the tallies and list are the only output. Each tally counts a record as score1 when its value
 * falls in a reference range and score2 otherwise; two of the ranges depend on the current member
 * read from HealthDataInjector.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryRenalFunctionAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceRenalFunctionBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 仪器数据
 *  - 移动肾功能测量
 */
public class ReportRenalFunctionHolder extends BaseReportHolder<DeviceRenalFunctionBean> {

    private HistoryRenalFunctionAdapter adapter;

    @SuppressWarnings("unchecked")
    public ReportRenalFunctionHolder(HealthReportActivity activity) {
        super(activity);
    }

    @Override
    public void getData() {
        ProgressDialogUtil.showProgressDialog(activity);
        // Requests with time.getYYYYMM() as both bounds and 1000 and 0 as the last two arguments,
        // as the pain and pressure holders do.
        Handler_Http.enqueue(HealthHealthNetAdapter.getRenalList(time.getYYYYMM(), time.getYYYYMM(), 1000, 0), new JsonCallback<HttpResponse>() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    List<DeviceRenalFunctionBean> list = httpResponse.getList(DeviceRenalFunctionBean.class);
                    setData(list);
                    // Hidden after each successful load, since no chart hint is produced for these
                    // records.
                    foot.setVisibility(View.GONE);
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    @Override
    protected void setChat(List<DeviceRenalFunctionBean> list) {

    }

    @Override
    protected void setList(List<DeviceRenalFunctionBean> list) {
        // Created once and bound to listView; later calls swap its data.
        if (adapter == null) {
            adapter = new HistoryRenalFunctionAdapter(activity, list);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    protected void statistics(List<DeviceRenalFunctionBean> list) {
        // All three beans go into one list handed to statisticAdapter, in creatinine, urea
        // nitrogen, uric acid order; each has count set to the record count and every record lands
        // in score1 or score2.
        List<TestReportBean> beanList = new ArrayList<>();

        //肌酐
        TestReportBean creatinine = new TestReportBean();
        creatinine.title = R.string.test_report_score_renal_function_value1;
        creatinine.count = list.size();
        creatinine.hint2 = R.string.test_report_renal_function_unusual;
        creatinine.hint3 = R.string.test_report_renal_function_invalid;
        // Bounds are inclusive. The 79.6 to 132.6 range applies to sex 1 and the 70.7 to 106.1
        // range to other sexes. Other values go to score2.
        for (DeviceRenalFunctionBean bean : list) {
            // The current member is looked up again for every record. Example: a creatinine of
            // 75.0 counts in score2 for sex 1, since it is under 79.6, but in score1 for any other
            // sex, since it lies within 70.7 to 106.1.
            if ((HealthDataInjector.getInstance().getCurrentMember().getSex() == 1 && bean.getCreatinine() >= 79.6
                && bean.getCreatinine() <= 132.6) || (HealthDataInjector.getInstance().getCurrentMember().getSex() != 1
                && bean.getCreatinine() >= 70.7 && bean.getCreatinine() <= 106.1)) {
                creatinine.score1++;
            } else {
                creatinine.score2++;
            }
        }
        beanList.add(creatinine);
        //尿素氮
        TestReportBean urea_nitrogen = new TestReportBean();
        urea_nitrogen.title = R.string.test_report_score_renal_function_value2;
        urea_nitrogen.count = list.size();
        urea_nitrogen.hint2 = R.string.test_report_renal_function_unusual;
        urea_nitrogen.hint3 = R.string.test_report_renal_function_invalid;
        for (DeviceRenalFunctionBean bean : list) {
            // Inclusive range 1.8 to 6.8 for every member: 6.8 counts in score1, 6.9 in score2.
            if (bean.getUrea_nitrogen()>=1.8&&bean.getUrea_nitrogen()<=6.8){
                urea_nitrogen.score1++;
            }else {
                urea_nitrogen.score2++;
            }
        }
        beanList.add(urea_nitrogen);
        //尿酸
        TestReportBean uric_acid = new TestReportBean();
        uric_acid.title = R.string.test_report_score_renal_function_value3;
        uric_acid.count = list.size();
        uric_acid.hint2 = R.string.test_report_renal_function_unusual;
        uric_acid.hint3 = R.string.test_report_renal_function_invalid;
        // Ranges depend on age and sex: under 60, 149 to 417 (sex 1) or 89 to 357 (other sexes);
        // 60 and over, 250 to 476 (sex 1) or 190 to 434 (other sexes).
        for (DeviceRenalFunctionBean bean : list) {
            // Age 60 falls into the 60-and-over branch. Example: a sex-1 member with uric acid 200
            // counts in score1 at age 59 (149 to 417) but in score2 at age 60 (below 250).
            if ((HealthDataInjector.getInstance().getCurrentMember().getAgeInteger() < 60
                    && ((HealthDataInjector.getInstance().getCurrentMember().getSex() == 1 && bean.getUric_acid()>=149&&bean.getUric_acid()<=417)
                    || (HealthDataInjector.getInstance().getCurrentMember().getSex() != 1 && bean.getUric_acid()>=89&&bean.getUric_acid()<=357)))
                    || (HealthDataInjector.getInstance().getCurrentMember().getAgeInteger() >= 60
                    && ((HealthDataInjector.getInstance().getCurrentMember().getSex() == 1 && bean.getUric_acid()>=250&&bean.getUric_acid()<=476)
                    || (HealthDataInjector.getInstance().getCurrentMember().getSex() != 1 && bean.getUric_acid()>=190&&bean.getUric_acid()<=434)))){
                uric_acid.score1++;
            }else {
                uric_acid.score2++;
            }
        }
        beanList.add(uric_acid);

        // Unlike the other holders, this adapter call receives a list of tallies rather than a
        // single bean.
        statisticAdapter.setData(beanList);
    }
}
