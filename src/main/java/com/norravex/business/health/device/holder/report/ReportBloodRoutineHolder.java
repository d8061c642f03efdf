/*
 * Fetches DeviceBloodRoutineBean records for the period in time, hands them to the inherited
 * setData, and lists them through a lazily created HistoryBloodRoutineAdapter. Three measurements
 * are tallied into TestReportBean rows for statisticAdapter. Each row splits items three ways, and
 * the hgb cut-offs depend on the sex of the member returned by HealthDataInjector. setChat is
 * empty, so no chart is drawn.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodRoutineAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceBloodRoutineBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportBloodRoutineHolder extends
		BaseReportHolder<DeviceBloodRoutineBean> {

	private HistoryBloodRoutineAdapter adapter;

	public ReportBloodRoutineHolder(HealthReportActivity activity) {
		super(activity);
	}

	@Override
	public void getData() {
		ProgressDialogUtil.showProgressDialog(activity);
		// Both range ends receive the same YYYYMM value. On failure the dialog still closes, but
		// setData is skipped and the footer is not hidden.
		Handler_Http.enqueue(HealthHealthNetAdapter.getBloddList(time
				.getYYYYMM(), time.getYYYYMM(), 1000, 0),
				new JsonCallback<HttpResponse>() {
					@Override
					public void onResponse(HttpResponse rm) {
						super.onResponse(rm);
						if (rm.isSuccess()) {
							setData(rm.getList(DeviceBloodRoutineBean.class));
							foot.setVisibility(View.GONE);
						}
						ProgressDialogUtil.closeProgressDialog();
					}
				});
	}

	@Override
	protected void setChat(List<DeviceBloodRoutineBean> datas) {
	}

	@Override
	protected void setList(List<DeviceBloodRoutineBean> datas) {
		// The adapter is created and attached only on the first call. After that, only its data is
		// replaced.
		if (adapter == null) {
			adapter = new HistoryBloodRoutineAdapter(activity, datas);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(datas);
		}
	}

	@Override
	protected void statistics(List<DeviceBloodRoutineBean> datas) {
		List<TestReportBean> list = new ArrayList<TestReportBean>();

		// Each row puts every item in exactly one of score3 (low side), score1 (middle band) or
		// score2 (high side), so the three scores add up to count.
		TestReportBean wbc = new TestReportBean();
		wbc.title = R.string.test_report_score_blood_routine_value1;
		wbc.count = datas.size();
		for (DeviceBloodRoutineBean item : datas) {
			// A wbc of 4 goes to score3, 4.5 or 10 to score1, and 10.5 to score2. The > 4 test
			// repeats what the failed first branch already implies.
			if (item.getWbc() <= 4) {
				wbc.score3++;
			} else if (item.getWbc() > 4 && item.getWbc() <= 10) {
				wbc.score1++;
			} else {
				wbc.score2++;
			}
		}
		list.add(wbc);

		TestReportBean hgb = new TestReportBean();
		hgb.title = R.string.test_report_score_blood_routine_value2;
		hgb.count = datas.size();
		for (DeviceBloodRoutineBean item : datas) {
			// For sex 1, an item goes to score3 at 120 or below and to score2 only above 160. For
			// any other sex value, score3 means 110 or below and score2 means above 150. For
			// example, an hgb of 155 is score1 for sex 1 but score2 otherwise. The current member
			// is looked up again for every item.
			if ((item.getHgb() <= 120 && HealthDataInjector.getInstance().getCurrentMember().getSex() == 1)
					|| item.getHgb() <= 110) {
				hgb.score3++;
			} else if (item.getHgb() > 160 || (item.getHgb() > 150 && HealthDataInjector.getInstance().getCurrentMember().getSex() != 1)) {
				hgb.score2++;
			} else {
				hgb.score1++;
			}
		}
		list.add(hgb);

		TestReportBean plt = new TestReportBean();
		plt.title = R.string.test_report_score_blood_routine_value3;
		plt.count = datas.size();
		for (DeviceBloodRoutineBean item : datas) {
			// A plt of 100 goes to score3, 300 to score1, and 301 to score2.
			if (item.getPlt() <= 100) {
				plt.score3++;
			} else if (item.getPlt() > 100 && item.getPlt() <= 300) {
				plt.score1++;
			} else {
				plt.score2++;
			}
		}
		list.add(plt);

		statisticAdapter.setData(list);
	}
}
