/*
 * Shows one month of blood-oxygen records as a list plus a single-line chart, and caches each
 * fetched month's records in a map keyed by the month string. The constructor sets the title and
 * the first hint and hides the second hint row. setData reads the current month's entry, feeds the
 * adapter and the chart, and starts a refresh when the month is missing. getData requests the
 * month, stores a successful result under the month captured at request time, and redraws only if
 * that month is still the one shown.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodOxygenAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.OxygenBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 血氧采集的历史记录
 */
public class HistoryOxygenHolder extends BaseHistoryHolder {
	@BindView(R.id.type_title)
	TextView typeTitle;
	@BindView(R.id.lineChart)
	LineChartView lineChart;
	@BindView(R.id.first_hint)
	TextView firstHint;
	@BindView(R.id.second_hint)
	TextView secondHint;
	@BindView(R.id.second)
	LinearLayout second;
	@BindView(R.id.char_layout1)
	LinearLayout charLayout;
	
	/**
	 * A missing key means the month is not loaded; a present list, even an empty one, means it was
	 * fetched.
	 */
	private HashMap<String, List<OxygenBean>> oxygenBeanMap; // 每个月对应的数据
	private View empty; // 没数据的时候显示的布局
	
	public HistoryOxygenHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView,
	                           View empty) {
		super(materialRefreshLayout, listView);
		this.empty = empty;
		oxygenBeanMap = new HashMap<>();
		
		typeTitle.setText(R.string.history_blood_oxygen);
		second.setVisibility(View.GONE);
		firstHint.setText(R.string.history_blood_oxygen_hint1);
	}
	
	@Override
	protected void setData() {
		List<OxygenBean> oxygenBeens = oxygenBeanMap.get(time.getYYYYMM());
		setOxygen(oxygenBeens);
		setOxygenLine(oxygenBeens);
		
		// Missing data triggers a refresh; otherwise the empty view follows the adapter's count.
		if (oxygenBeens == null) {
			materialRefreshLayout.autoRefresh();
		} else {
			empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * The adapter is built once, on the first call even with null data, and reused after that.
	 */
	private void setOxygen(List<OxygenBean> data) {
		if (adapter == null) {
			adapter = new HistoryBloodOxygenAdapter(activity, data);
			listView.setAdapter(adapter);
		} else {
			((HistoryBloodOxygenAdapter) adapter).setData(data);
		}
	}
	
	private void setOxygenLine(List<OxygenBean> data) {
		// 数据
		List<OxygenBean> oxygenBeens = new ArrayList<>();
		if (data != null && data.size() != 0) {
			oxygenBeens.addAll(data);
			// Sorting uses OxygenBean's own ordering and works on the copy, so the cached list
			// keeps its order.
			Collections.sort(oxygenBeens);
		}
		// 最大值
		maxValue = HistoryDataUtil.getOxygenMax(oxygenBeens);
		
		lineChart.cancelDataAnimation();
		
		// Line 是线, PointValue 是点, AxisValue 是 X 轴刻度
		List<Line> lines = chartData.getLines();
		
		Line pefLine = lines.get(0);
		List<PointValue> pefDots = new ArrayList<>();
		if (oxygenBeens.size() != 0) {
			for (int i = 0; i < oxygenBeens.size(); i++) {
				OxygenBean oxygenBeen = oxygenBeens.get(i);
				if (oxygenBeen == null) {
					continue;
				}
				// For example, a sorted record at index 0 with bOValue "97" becomes point (0, 97);
				// parseFloat throws on a null or non-numeric value.
				PointValue oxygenPoint = new PointValue(i, Float.parseFloat(oxygenBeen.bOValue));
				pefDots.add(oxygenPoint);
			}
		}
		pefLine.setValues(pefDots);
		
		// X 轴 label
		Axis axisX = chartData.getAxisXBottom();
		
		// One blank tick per record, matching the point indices.
		List<AxisValue> xAxisValues = new ArrayList<>();
		if (oxygenBeens.size() != 0) {
			for (int i = 0; i < oxygenBeens.size(); i++) {
				xAxisValues.add(new AxisValue(i).setLabel(""));
			}
		}
		axisX.setValues(xAxisValues);
		lineChart.startDataAnimation(0L); // 设置显示动画的播放时间
	}
	
	@Override
	protected LineChartView getLineChart() {
		return lineChart;
	}
	
	@Override
	protected List<Line> getLines() {
		List<Line> lines = new ArrayList<>();
		// The chart has a single line, which setOxygenLine reads at index 0.
		lines.add(addLine(R.color.history_green_line));
		return lines;
	}
	
	@Override
	public void setVisibility(boolean isVisibility) {
		charLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void getData() {
		// Captured before sending, so the response is filed under the month that was asked for.
		final String month = time.getYYYYMM();
		Handler_Http.enqueue(
				HealthHealthNetAdapter.NEW.getOxygenList(month, month),
				new ResponseCallback() {
					@Override
					public void onFinish() {
						materialRefreshLayout.finishRefresh();
					}
					
					@Override
					public void onResponse(HttpResponse response) {
						super.onResponse(response);
						if (response.isSuccess()) {
							// The key is read at request time, not at response time. A failed
							// response stores nothing.
							oxygenBeanMap.put(month,
									response.getList(OxygenBean.class));
							// Skips redrawing when the user has moved to another month, which
							// avoids showing or refreshing for a month other than the one stored.
							if (month.equals(time.getYYYYMM())) {
								setData();
							}
						}
					}
				});
	}
}
