/*
 * Fetches DeviceAltBean records for the period held in time and passes them to the inherited
 * setData. Records are listed through a lazily created HistoryAltAdapter. Five measured values are
 * tallied against fixed inclusive ranges into TestReportBean rows for statisticAdapter. setChat is
 * empty, so no chart is drawn. getData starts the load, and the other three methods override hooks
 * declared by BaseReportHolder.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryAltAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.DeviceAltBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportAltHolder extends BaseReportHolder<DeviceAltBean> {

	private HistoryAltAdapter adapter;

	public ReportAltHolder(HealthReportActivity activity) {
		super(activity);
	}

	@Override
	public void getData() {
		// The dialog is closed in the callback whether or not the request succeeds, so every path
		// through onResponse has to reach closeProgressDialog.
		ProgressDialogUtil.showProgressDialog(activity);
		// The same YYYYMM value is passed as both ends of the range; 1000 and 0 are passed through
		// unchanged.
		Handler_Http.enqueue(HealthHealthNetAdapter.getAltList(time
				.getYYYYMM(), time.getYYYYMM(), 1000, 0),
				new JsonCallback<HttpResponse>() {
					@Override
					public void onResponse(HttpResponse rm) {
						super.onResponse(rm);
						// On failure setData is skipped and the footer is left as it was, so
						// whatever the holder last showed stays on screen.
						if (rm.isSuccess()) {
							setData(rm.getList(DeviceAltBean.class));
							foot.setVisibility(View.GONE);
						}
						ProgressDialogUtil.closeProgressDialog();
					}
				});
	}

	@Override
	protected void setChat(List<DeviceAltBean> datas) {

	}

	@Override
	protected void setList(List<DeviceAltBean> datas) {
		// The adapter is built once and attached to listView on the first call. Later calls only
		// swap its data, so the list keeps one adapter across reloads.
		if (adapter == null) {
			adapter = new HistoryAltAdapter(activity, datas);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(datas);
		}
	}

	@Override
	protected void statistics(List<DeviceAltBean> datas) {
		// Each row uses datas.size() as its total and puts every item in score1 (inside an
		// inclusive range) or score2 (outside), so score1 + score2 equals count. score3 is never
		// incremented here, and datas must not be null.
		List<TestReportBean> list = new ArrayList<TestReportBean>();

		TestReportBean gpt = new TestReportBean();
		gpt.title = R.string.test_report_score_alt_value1;
		gpt.count = datas.size();
		gpt.hint2 = R.string.test_report_alt_unusual;
		gpt.hint3 = R.string.test_report_alt_invalid;
		for (DeviceAltBean item : datas) {
			// Both bounds are inclusive: a gpt of 5 or 40 goes to score1, while 4 or 41 goes to
			// score2.
			if (item.getGpt() >= 5 && item.getGpt() <= 40) {
				gpt.score1++;
			} else {
				gpt.score2++;
			}
		}
		list.add(gpt);

		TestReportBean ast = new TestReportBean();
		ast.title = R.string.test_report_score_alt_value2;
		ast.count = datas.size();
		ast.hint2 = R.string.test_report_alt_unusual;
		ast.hint3 = R.string.test_report_alt_invalid;
		for (DeviceAltBean item : datas) {
			if (item.getAst() >= 5 && item.getAst() <= 40) {
				ast.score1++;
			} else {
				ast.score2++;
			}
		}
		list.add(ast);

		TestReportBean serum_albumin = new TestReportBean();
		serum_albumin.title = R.string.test_report_score_alt_value3;
		serum_albumin.count = datas.size();
		serum_albumin.hint2 = R.string.test_report_alt_unusual;
		serum_albumin.hint3 = R.string.test_report_alt_invalid;
		for (DeviceAltBean item : datas) {
			// This is the same two-way split with bounds 40 to 55, so a value of 39 lands in
			// score2.
			if (item.getSerum_albumin() >= 40 && item.getSerum_albumin() <= 55) {
				serum_albumin.score1++;
			} else {
				serum_albumin.score2++;
			}
		}
		list.add(serum_albumin);

		TestReportBean serum_prealbumin = new TestReportBean();
		serum_prealbumin.title = R.string.test_report_score_alt_value4;
		serum_prealbumin.count = datas.size();
		serum_prealbumin.hint2 = R.string.test_report_alt_unusual;
		serum_prealbumin.hint3 = R.string.test_report_alt_invalid;
		for (DeviceAltBean item : datas) {
			if (item.getSerum_prealbumin() >= 200 && item.getSerum_prealbumin() <= 400) {
				serum_prealbumin.score1++;
			} else {
				serum_prealbumin.score2++;
			}
		}
		list.add(serum_prealbumin);

		TestReportBean serum_bilirubin = new TestReportBean();
		serum_bilirubin.title = R.string.test_report_score_alt_value5;
		serum_bilirubin.count = datas.size();
		serum_bilirubin.hint2 = R.string.test_report_alt_unusual;
		serum_bilirubin.hint3 = R.string.test_report_alt_invalid;
		for (DeviceAltBean item : datas) {
			// These bounds are decimals: 1.71 and 17.1 both count as score1, and a value of 18
			// counts as score2.
			if (item.getSerum_bilirubin() >= 1.71
					&& item.getSerum_bilirubin() <= 17.1) {
				serum_bilirubin.score1++;
			} else {
				serum_bilirubin.score2++;
			}
		}
		list.add(serum_bilirubin);

		// The five rows reach the adapter in build order: gpt, ast, serum_albumin,
		// serum_prealbumin, serum_bilirubin.
		statisticAdapter.setData(list);
	}
}
