/*
 * Shows one month of blood-pressure records as a list plus a two-line chart, with systolic values
 * on the first line and diastolic values on the second. Fetched months are cached in a map keyed
 * by the month string. setData reads the current month's list, feeds the adapter and the chart,
 * and starts a refresh if the month is absent. getData requests the month, and on success stores
 * the list under the month taken at request time and calls setData. Unlike the oxygen holder, it
 * does not override getLines, yet setPressureLine reads two lines.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodPressureAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceBloodPressureDataBean;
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
 * 血压采集的历史记录
 */
public class HistoryPressureHolder extends BaseHistoryHolder {
	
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
	 * An absent key marks a month that has not been loaded; any stored list came from a successful
	 * response.
	 */
	private HashMap<String, List<DeviceBloodPressureDataBean>> pressureBeanMap; // 每个月对应的数据
	private View empty; // 没数据的时候显示的布局
	
	public HistoryPressureHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView,
	                             View empty) {
		super(materialRefreshLayout, listView);
		this.empty = empty;
		pressureBeanMap = new HashMap<>();
		
		// Both hint texts are set; the second row keeps the visibility it has in the layout.
		typeTitle.setText(R.string.history_blood_pressure);
		
		firstHint.setText(R.string.history_blood_pressure_hint1);
		secondHint.setText(R.string.history_blood_pressure_hint2);
	}
	
	@Override
	protected void setData() {
		List<DeviceBloodPressureDataBean> pressureBeens = pressureBeanMap.get(time.getYYYYMM());
		setPressure(pressureBeens);
		setPressureLine(pressureBeens);
		
		// Missing data starts a refresh; otherwise the adapter's count decides whether the empty
		// view shows.
		if (pressureBeens == null) {
			materialRefreshLayout.autoRefresh();
		} else {
			empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * Creates the adapter on first use, even with null data, and afterwards passes each list to
	 * it.
	 */
	private void setPressure(List<DeviceBloodPressureDataBean> data) {
		if (adapter == null) {
			adapter = new HistoryBloodPressureAdapter(activity, data);
			listView.setAdapter(adapter);
		} else {
			((HistoryBloodPressureAdapter) adapter).setData(data);
		}
	}
	
	private void setPressureLine(List<DeviceBloodPressureDataBean> data) {
		// 数据
		List<DeviceBloodPressureDataBean> pressureBeens = new ArrayList<>();
		if (data != null && data.size() != 0) {
			pressureBeens.addAll(data);
			// Sorts a copy using the bean's own ordering, so the cached list keeps its order.
			Collections.sort(pressureBeens);
		}
		// 最大值
		maxValue = HistoryDataUtil.getPressureMax(pressureBeens);
		
		lineChart.cancelDataAnimation();
		
		// Line 是线, PointValue 是点, AxisValue 是 X 轴刻度
		List<Line> lines = chartData.getLines();
		
		Line pefLine = lines.get(0);
		// Requires the chart data to hold at least two lines, or get(1) throws.
		Line fvcLine = lines.get(1);
		// 收缩压 点
		List<PointValue> pefDots = new ArrayList<>();
		// 舒张压 点
		List<PointValue> fvcDots = new ArrayList<>();
		if (pressureBeens.size() != 0) {
			for (int i = 0; i < pressureBeens.size(); i++) {
				DeviceBloodPressureDataBean pressureBeen = pressureBeens.get(i);
				if (pressureBeen == null) {
					continue;
				}
				// Both points share the record index as x. For example, a record at index 3 with
				// 120 and 80 gives (3, 120) on the first line and (3, 80) on the second.
				PointValue pefPoint = new PointValue(i, pressureBeen.getSystolicPressure());
				PointValue fvcPoint = new PointValue(i, pressureBeen.getDiastolicPressure());

				pefDots.add(pefPoint);
				fvcDots.add(fvcPoint);
			}
		}
		pefLine.setValues(pefDots);
		fvcLine.setValues(fvcDots);
		
		// X 轴 label
		Axis axisX = chartData.getAxisXBottom();
		
		// One blank tick per record, aligned with the point indices.
		List<AxisValue> xAxisValues = new ArrayList<>();
		if (pressureBeens.size() != 0) {
			for (int i = 0; i < pressureBeens.size(); i++) {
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
	public void setVisibility(boolean isVisibility) {
		charLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void getData() {
		// The month is read before sending, so a month switch during the request does not change
		// the key.
		final String month = time.getYYYYMM();
		Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getPressureList(month,
				month, 1000, 0), new ResponseCallback() {
			@Override
			public void onFinish() {
				materialRefreshLayout.finishRefresh();
			}
			
			@Override
			public void onResponse(HttpResponse response) {
				super.onResponse(response);
				if (response.isSuccess()) {
					// The key is taken when the request starts, so a month switch mid-request
					// still files the data under the requested month.
					pressureBeanMap.put(month,
							response.getList(DeviceBloodPressureDataBean.class));
					// Renders the month that is current when the response arrives; if that month
					// is not cached, a new refresh starts.
					setData();
				}
			}
		});
	}
}
