/*
 * Fetches DeviceElectrolyteBean records for the period in time, passes them to the inherited
 * setData, and lists them through a lazily created HistoryElectrolyteAdapter. Four measurements
 * are tallied into TestReportBean rows for statisticAdapter. Each row splits records into score1
 * for values inside a fixed inclusive range and score2 for everything else, and all rows share the
 * same hint2 and hint3 texts. setChat is empty, so this holder shows no chart.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryElectrolyteAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceElectrolyteBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportElectrolyteHolder extends
		BaseReportHolder<DeviceElectrolyteBean> {

	private HistoryElectrolyteAdapter adapter;

	public ReportElectrolyteHolder(HealthReportActivity activity) {
		super(activity);
	}

	@Override
	public void getData() {
		// The dialog closes for every callback outcome, but the footer is hidden only after a
		// successful load.
		ProgressDialogUtil.showProgressDialog(activity);
		// Both range ends get the same YYYYMM value; 1000 and 0 are passed through unchanged.
		Handler_Http.enqueue(HealthHealthNetAdapter.getElectrolyteList(time
				.getYYYYMM(), time.getYYYYMM(), 1000, 0),
				new JsonCallback<HttpResponse>() {
					@Override
					public void onResponse(HttpResponse rm) {
						super.onResponse(rm);
						if (rm.isSuccess()) {
							setData(rm.getList(DeviceElectrolyteBean.class));
							foot.setVisibility(View.GONE);
						}
						ProgressDialogUtil.closeProgressDialog();
					}
				});
	}

	@Override
	protected void setChat(List<DeviceElectrolyteBean> datas) {

	}

	@Override
	protected void setList(List<DeviceElectrolyteBean> datas) {
		// The adapter is created and attached to listView once. Afterwards the existing adapter
		// receives each new list.
		if (adapter == null) {
			adapter = new HistoryElectrolyteAdapter(activity, datas);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(datas);
		}
	}

	@Override
	protected void statistics(List<DeviceElectrolyteBean> datas) {
		List<TestReportBean> list = new ArrayList<TestReportBean>();

		// count is the full record count, so score1 + score2 equals count for each row. score3 is
		// never touched here, and datas must not be null.
		TestReportBean serum_sodium = new TestReportBean();
		serum_sodium.title = R.string.test_report_score_electrolyte_value1;
		serum_sodium.count = datas.size();
		serum_sodium.hint2 = R.string.test_report_electrolyte_unusual;
		serum_sodium.hint3 = R.string.test_report_electrolyte_invalid;
		for (DeviceElectrolyteBean item : datas) {
			// Both bounds are inclusive: 135 and 145 count as score1, while 134 or 146 count as
			// score2.
			if (item.getSerum_sodium() >= 135 && item.getSerum_sodium() <= 145) {
				serum_sodium.score1++;
			} else {
				serum_sodium.score2++;
			}
		}
		list.add(serum_sodium);

		TestReportBean serum_potassium = new TestReportBean();
		serum_potassium.title = R.string.test_report_score_electrolyte_value2;
		serum_potassium.count = datas.size();
		serum_potassium.hint2 = R.string.test_report_electrolyte_unusual;
		serum_potassium.hint3 = R.string.test_report_electrolyte_invalid;
		for (DeviceElectrolyteBean item : datas) {
			// 4.1 and 5.6 are inside the range; 4.0 or 5.7 land in score2.
			if (item.getSerum_potassium() >= 4.1
					&& item.getSerum_potassium() <= 5.6) {
				serum_potassium.score1++;
			} else {
				serum_potassium.score2++;
			}
		}
		list.add(serum_potassium);

		TestReportBean serum_chlorine = new TestReportBean();
		serum_chlorine.title = R.string.test_report_score_electrolyte_value3;
		serum_chlorine.count = datas.size();
		serum_chlorine.hint2 = R.string.test_report_electrolyte_unusual;
		serum_chlorine.hint3 = R.string.test_report_electrolyte_invalid;
		for (DeviceElectrolyteBean item : datas) {
			// Values from 96 through 106 inclusive count as score1.
			if (item.getSerum_chlorine() >= 96 && item.getSerum_chlorine() <= 106) {
				serum_chlorine.score1++;
			} else {
				serum_chlorine.score2++;
			}
		}
		list.add(serum_chlorine);

		TestReportBean serum_calcium = new TestReportBean();
		serum_calcium.title = R.string.test_report_score_electrolyte_value4;
		serum_calcium.count = datas.size();
		serum_calcium.hint2 = R.string.test_report_electrolyte_unusual;
		serum_calcium.hint3 = R.string.test_report_electrolyte_invalid;
		for (DeviceElectrolyteBean item : datas) {
			// This is a narrow decimal band: 2.1 and 2.55 are inside, but 2.56 is not.
			if (item.getSerum_calcium() >= 2.1 && item.getSerum_calcium() <= 2.55) {
				serum_calcium.score1++;
			} else {
				serum_calcium.score2++;
			}
		}
		list.add(serum_calcium);

		// Rows reach the adapter in build order: serum_sodium, serum_potassium, serum_chlorine,
		// serum_calcium.
		statisticAdapter.setData(list);
	}
}
