/*
 * Fetches BBoxDataBean records for the period in time through getListSugarUrineChol with a first
 * argument of 3, and passes them to the inherited setData. It charts the chol value of each record
 * in sorted order and lists records through a lazily created HistoryHdlAdapter. The records are
 * tallied into a single TestReportBean row by each record's flag. setChat, not getData, controls
 * the footer and hint.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.adapter.history.HistoryHdlAdapter;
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

public class ReportHdlHolder extends
		BaseReportHolder<BBoxDataBean> {

	private HistoryHdlAdapter adapter;

	public ReportHdlHolder(HealthReportActivity activity) {
		super(activity);
		chat.setTitle(0);
		chat.setHints();
		// setChat ignores any radio choice and always plots chol.
		chat.setRadio();
	}

	@Override
	public void getData() {
		ProgressDialogUtil.showProgressDialog(activity);
		Handler_Http.enqueue(HealthHealthNetAdapter.getListSugarUrineChol(3,
				time.getYYYYMM(), time.getYYYYMM()),
				new JsonCallback<HttpResponse>() {
					@Override
					public void onResponse(HttpResponse rm) {
						super.onResponse(rm);
						if (rm.isSuccess()) {
								List<BBoxDataBean> datas = rm.getList(BBoxDataBean.class);
								setData(datas);
						}
						ProgressDialogUtil.closeProgressDialog();
					}
				});
	}

	@Override
	protected void setChat(List<BBoxDataBean> datas) {
		List<BBoxDataBean> list = new ArrayList<BBoxDataBean>();
		if (datas != null && datas.size() != 0) {
			list.addAll(datas);
			// Sorting uses BBoxDataBean's own ordering on a copy, so the caller's list keeps its
			// order. The hint then shows the last record in the sorted order.
			Collections.sort(list);
		}
		if (list.size() == 0) {
			foot.setVisibility(View.GONE);
		} else {
			foot.setVisibility(View.VISIBLE);
			hint.setText(list.get(list.size() - 1).getStateRes());
		}
		chat.setMaxValue(HistoryDataUtil.getHdlMax(list), list.size());
		List<List<PointValue>> lines = new ArrayList<List<PointValue>>();
		List<PointValue> values = new ArrayList<PointValue>();
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				BBoxDataBean bean = list.get(i);
				if (bean != null) {
					// Every non-null record is plotted, including those whose chol is "0" and
					// which statistics skips. chol must parse as a float, because Float.parseFloat
					// throws otherwise.
					values.add(new PointValue(i, Float.parseFloat(bean.chol)));
				}
			}
		}
		lines.add(values);
		chat.setValues(lines);
	}

	@Override
	protected void setList(List<BBoxDataBean> datas) {
		// The adapter is created on the first call and reused afterwards through setData.
		if (adapter == null) {
			adapter = new HistoryHdlAdapter(activity, datas);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(datas);
		}
	}

	@Override
	protected void statistics(List<BBoxDataBean> datas) {
		List<TestReportBean> list = new ArrayList<TestReportBean>();

		TestReportBean hdl = new TestReportBean();
		hdl.title = R.string.test_report_score_hdl_value1;
		// Only records whose chol is not exactly "0" add to count, so count can be below
		// datas.size(). The check is a string comparison, so "0.0" is still counted, and a null
		// chol would throw.
		for (BBoxDataBean item : datas) {
			if (!item.chol.equals("0")) {
				hdl.count++;
				// Flag 1 goes to score1, 0 to score3, and any other value to score2. For example,
				// flags 1, 0 and 2 put one record in each score.
				if (item.getFlag() == 1) {
					hdl.score1++;
				} else if (item.getFlag() == 0) {
					hdl.score3++;
				} else {
					hdl.score2++;
				}
			}
		}
		list.add(hdl);

		statisticAdapter.setData(list);
	}
}
