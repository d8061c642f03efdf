/*
 * Fetches BreatheHomeBean records for the timestamp in time and hands them to the inherited
 * setData. It also draws a single-line chart whose plotted field (pef, fev1 or fvc) follows a
 * three-button radio group built in the constructor. Changing the radio selection re-runs setChat
 * on the records the base holder returns for the current time key. A lazily created
 * HistoryBreatheAdapter fills the list, and statistics rates each record against fixed thresholds
 * into three rows.
 */
package com.norravex.business.health.device.holder.report;

import android.view.View;
import android.widget.RadioGroup;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBreatheAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.entity.BreatheHomeBean;
import com.norravex.entity.TestReportBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class ReportBreatheHolder extends BaseReportHolder<BreatheHomeBean>
		implements RadioGroup.OnCheckedChangeListener {

	private HistoryBreatheAdapter adapter;

	public ReportBreatheHolder(HealthReportActivity activity) {
		super(activity);
		chat.setTitle(0);
		chat.setHints();
		// Drawables and labels pair up by array index. The holder itself is passed as the
		// listener, so each change of selection calls onCheckedChanged.
		chat.setRadio(
				new int[] { R.drawable.sel_history_pef,
						R.drawable.sel_history_fev1, R.drawable.sel_history_fvc },
				new int[] { R.string.history_breathe_pef,
						R.string.history_breathe_fev1,
						R.string.history_breathe_fvc }, this);
	}

	@Override
	public void getData() {
		ProgressDialogUtil.showProgressDialog(activity);
		// This request uses the timestamp string for both ends instead of YYYYMM, and the footer
		// is not hidden here because setChat sets its visibility.
		Handler_Http.enqueue(HealthHealthNetAdapter.getBreatheList(time
				.getTimestampStr(), time.getTimestampStr()),
				new JsonCallback<HttpResponse>() {
					@Override
					public void onResponse(HttpResponse rm) {
						super.onResponse(rm);
						if (rm.isSuccess()) {
							List<BreatheHomeBean> list = rm
									.getList(BreatheHomeBean.class);
							setData(list);
						}
						ProgressDialogUtil.closeProgressDialog();
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the chart is rebuilt, from the records that the inherited getData(String) returns
		// for time.getYYYYMM(). The list and statistics are left as they are.
		setChat(getData(time.getYYYYMM()));
	}

	@Override
	protected void setChat(List<BreatheHomeBean> datas) {
		List<BreatheHomeBean> list = new ArrayList<BreatheHomeBean>();
		// Copying into a new list lets a null input be handled the same as an empty one.
		if (datas != null && datas.size() != 0) {
			list.addAll(datas);
		}
		if (list.size() == 0) {
			foot.setVisibility(View.GONE);
		} else {
			foot.setVisibility(View.VISIBLE);
			// The hint shows the state text of the last record in list order, and that order is
			// not re-sorted here.
			hint.setText(list.get(list.size() - 1).getStateRes());
		}
		// The y-axis maximum is computed for the currently checked field, and the point count
		// passed is list.size().
		chat.setMaxValue(
				HistoryDataUtil.getBreatheMax(list, chat.getRadio()
						.getCheckedRadioButtonId()), list.size());
		List<List<PointValue>> lines = new ArrayList<List<PointValue>>();
		List<PointValue> values = new ArrayList<PointValue>();
		if (list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				BreatheHomeBean bean = list.get(i);
				// A null record gets no point but still uses up its index i, so later points keep
				// their x positions.
				if (bean != null) {
					int checkedId = chat.getRadio().getCheckedRadioButtonId();
					if (checkedId == R.id.radio_btn1) {
						// The chosen field must hold a numeric string, because Float.parseFloat
						// throws on null or unparseable text. If no radio id matches, no point is
						// added.
						values.add(new PointValue(i, Float.parseFloat(bean.pef)));
					} else if (checkedId == R.id.radio_btn2) {
						values.add(new PointValue(i, Float.parseFloat(bean.fev1)));
					} else if (checkedId == R.id.radio_btn3) {
						values.add(new PointValue(i, Float.parseFloat(bean.fvc)));
					}
				}
			}
		}
		lines.add(values);
		chat.setValues(lines);
	}

	@Override
	protected void setList(List<BreatheHomeBean> datas) {
		if (adapter == null) {
			adapter = new HistoryBreatheAdapter(activity, datas);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(datas);
		}
	}

	@Override
	protected void statistics(List<BreatheHomeBean> datas) {
		List<TestReportBean> list = new ArrayList<TestReportBean>();

		TestReportBean pef = new TestReportBean();
		pef.title = R.string.test_report_score_breathe_pef_value;
		pef.count = datas.size();
		list.add(pef);
		TestReportBean fev1 = new TestReportBean();
		fev1.title = R.string.test_report_score_breathe_fev1_value;
		fev1.count = datas.size();
		list.add(fev1);
		TestReportBean fvc = new TestReportBean();
		fvc.title = R.string.test_report_score_breathe_fvc_value;
		fvc.count = datas.size();
		list.add(fvc);

		// Values below 80 (pef, fev1) or below 70 (fev1_fvc) go to score3, and the rest go to
		// score1; score2 is never incremented. For example, a pefP of 79.5 counts as score3 and 80
		// counts as score1. A NaN pef or fev1 fails both tests and is counted in neither score,
		// while a NaN fev1_fvc falls to the plain else and counts as score1.
		for (BreatheHomeBean item : datas) {
			float _pef = item.getPefP();
			float _fev1 = item.getFev1P();
			double _fvc = item.getFev1_fvc();

			if (_pef < 80) {
				list.get(0).score3++;
			} else if (_pef >= 80) {
				list.get(0).score1++;
			}

			if (_fev1 < 80) {
				list.get(1).score3++;
			} else if (_fev1 >= 80) {
				list.get(1).score1++;
			}

			if (_fvc < 70) {
				list.get(2).score3++;
			} else {
				list.get(2).score1++;
			}
		}

		statisticAdapter.setData(list);
	}
}
