/*
 * Shows one month of lung-function records as a list plus a single-line chart, and keeps each
 * fetched month's records in a map keyed by the month string. setData looks up the current month,
 * passes the result to the list adapter and the chart, and calls autoRefresh when that month has
 * no entry. getData fetches the records and stores them under the month read when the request
 * starts, then calls setData again. The radio group chooses which value (pef, fev1 or fvc) is
 * plotted, and a change redraws only the chart from the cached list.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBreatheAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.BreatheHomeBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 肺功能历史数据
 */
public class HistoryBreatheHolder extends BaseHistoryHolder
	implements RadioGroup.OnCheckedChangeListener {
	
	@BindView(R.id.breathe_title)
	TextView typeTitle;
	@BindView(R.id.breathe_lineChart)
	LineChartView lineChart;
	@BindView(R.id.breathe_char_layout)
	LinearLayout charLayout;
	@BindView(R.id.breathe_radio)
	RadioGroup radio; // pef fvc fev1 切换
	
	/**
	 * An absent key means the month has not been loaded yet; a stored list means a successful
	 * response arrived for it.
	 */
	private HashMap<String, List<BreatheHomeBean>> breatheMap; // 每个月对应的数据
	private View empty; // 没数据的时候显示的布局
	
	public HistoryBreatheHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView,
	                            View empty) {
		super(materialRefreshLayout, listView);
		this.empty = empty;
		this.breatheMap = new HashMap<>();
		// radio is used right after the super call, so it must already be bound by then.
		radio.setOnCheckedChangeListener(this);
	}
	
	@Override
	protected void setData() {
		// A null result here means the month was never fetched, and both setters below receive
		// that null.
		List<BreatheHomeBean> data = breatheMap.get(time.getYYYYMM());
		setBreathe(data);
		setBreatheLine(data);
		
		// When the data is missing, a refresh is started and the empty view is left as it was;
		// otherwise the adapter's count, not the raw list, decides whether the empty view shows.
		if (data == null) {
			materialRefreshLayout.autoRefresh();
		} else {
			empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Creates the adapter on the first call, even with null data, and afterwards hands each new
	 * list to that same adapter.
	 */
	private void setBreathe(List<BreatheHomeBean> data) {
		if (adapter == null) {
			adapter = new HistoryBreatheAdapter(activity, data);
			listView.setAdapter(adapter);
		} else {
			((HistoryBreatheAdapter) adapter).setData(data);
		}
	}
	
	/**
	 * Copies into a fresh list so that a null or empty input becomes an empty chart; records keep
	 * the order they were received in.
	 */
	private void setBreatheLine(List<BreatheHomeBean> data) {
		// 数据
		List<BreatheHomeBean> breatheDatas = new ArrayList<>();
		if (data != null && data.size() != 0) {
			breatheDatas.addAll(data);
		}
		// 最大值
		maxValue = HistoryDataUtil.getBreatheMax(breatheDatas, radio.getCheckedRadioButtonId());
		
		lineChart.cancelDataAnimation();
		
		// Line 是线, PointValue 是点, AxisValue 是 X 轴刻度
		List<Line> lines = chartData.getLines();
		
		Line pefLine = lines.get(0);
		List<PointValue> pefDots = new ArrayList<>();
		if (breatheDatas.size() != 0) {
			for (int i = 0; i < breatheDatas.size(); i++) {
				BreatheHomeBean bean = breatheDatas.get(i);
				if (bean == null) {
					continue;
				}
				PointValue pefPoint;
				// The x value is the record index. For example, a record at index 2 with pef "350"
				// becomes point (2, 350). A skipped null record leaves a gap at its index, and an
				// unmatched checked id adds no point at all. Float.parseFloat throws if the chosen
				// field is null or not numeric.
				int checkedId = radio.getCheckedRadioButtonId();
				if (checkedId == R.id.pef) {
					pefPoint = new PointValue(i, Float.parseFloat(bean.pef));
				} else if (checkedId == R.id.fev1) {
					pefPoint = new PointValue(i, Float.parseFloat(bean.fev1));
				} else if (checkedId == R.id.fvc) {
					pefPoint = new PointValue(i, Float.parseFloat(bean.fvc));
				} else {
					continue;
				}
				pefDots.add(pefPoint);
			}
		}
		pefLine.setValues(pefDots);
		
		// X 轴 label
		Axis axisX = chartData.getAxisXBottom();
		
		// One blank-labelled tick per record, so the ticks line up with the point indices,
		// including the indices of skipped records.
		List<AxisValue> xAxisValues = new ArrayList<>();
		if (breatheDatas.size() != 0) {
			for (int i = 0; i < breatheDatas.size(); i++) {
				xAxisValues.add(new AxisValue(i).setLabel(""));
			}
		}
		axisX.setValues(xAxisValues);
		lineChart.startDataAnimation(0L); // 设置显示动画的播放时间
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the chart is redrawn, from the cached month list; no request is made and the list
		// view is untouched.
		setBreatheLine(breatheMap.get(time.getYYYYMM()));
	}
	
	@Override
	protected LineChartView getLineChart() {
		return lineChart;
	}
	
	@Override
	protected List<Line> getLines() {
		List<Line> lines = new ArrayList<>();
		// A single colour gives exactly one line, which setBreatheLine reads at index 0.
		int[] colors = { R.color.history_yellow_line };
		for (int color : colors) {
			lines.add(addLine(color));
		}
		return lines;
	}
	
	@Override
	public void setVisibility(boolean isVisibility) {
		charLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void getData() {
		// The month is captured now because time may change before the response arrives.
		final String month = time.getYYYYMM();
		Handler_Http.enqueue(
				HealthHealthNetAdapter.DEVICE.getBreatheList(time.getTimestampStr(),
						time.getTimestampStr(), 1000, 0), new ResponseCallback() {
					@Override
					public void onFinish() {
						materialRefreshLayout.finishRefresh();
					}
					
					@Override
					public void onResponse(HttpResponse response) {
						super.onResponse(response);
						if (response.isSuccess()) {
							// The key is read when the request is sent, so switching month
							// mid-request files the data under the requested month. A failed
							// response stores nothing, so that month stays unloaded.
							breatheMap.put(month,
									response.getList(BreatheHomeBean.class));
							// setData renders whatever month is current at response time; if that
							// month is not cached, this starts another refresh.
							setData();
						}
					}
				});
	}
}
