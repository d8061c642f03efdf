/*
 * Shows one month of weight-scale records as a list and a single-line chart, caching each month's
 * records in a map keyed by the YYYYMM string of the inherited time. getData requests that month,
 * stores the parsed list in the map and calls setData. setData reads the map and passes the list
 * to both the adapter and the chart; when the month has no entry yet, it calls autoRefresh
 * instead. The chart line and x axis are built from a sorted copy, so the adapter keeps the order
 * the response gave.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.adapter.history.HistoryWeightScaleAdapter;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.WeightBean;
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

public class HistoryScaleHolder extends BaseHistoryHolder {

    @BindView(R.id.type_title)
    TextView typeTitle;
    @BindView(R.id.lineChart)
    LineChartView lineChart;
    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.first_hint)
    TextView firstHint;
    @BindView(R.id.second_hint)
    TextView secondHint;
    @BindView(R.id.second)
    LinearLayout second;
    @BindView(R.id.char_layout1)
    LinearLayout charLayout;
    /**
     * Shown only when a loaded month has no rows; it is left as it is while the month has not been
     * fetched.
     */
    private View empty;
    /**
     * Maps a month key to its records; any key holding a list counts as loaded, and a missing key
     * makes setData call autoRefresh.
     */
    private HashMap<String, List<WeightBean>> sugarBeanMap;

    /**
     * typeTitle and the hint views are used right after super returns, so they must already be
     * bound by then; only the second hint row is used here, and the first row is hidden.
     */
    public HistoryScaleHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView, View empty) {
        super(materialRefreshLayout, listView);
        this.empty = empty;
        sugarBeanMap = new HashMap<>();
        typeTitle.setText(R.string.history_weight_scale);
        secondHint.setText(R.string.history_weight_scale_hint1);
        first.setVisibility(View.GONE);
    }

    @Override
    protected LineChartView getLineChart() {
        return lineChart;
    }

    @Override
    protected List<Line> getLines() {
        List<Line> lines = new ArrayList<>();
        lines.add(addLine(R.color.history_yellow_line));
        return lines;
    }

    @Override
    public void setVisibility(boolean isShow) {
        charLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setData() {
        // Null means this month was never fetched; the chart still receives it, which leaves the
        // line and axis empty, before a refresh is requested.
        List<WeightBean> sugarBeans = sugarBeanMap.get(time.getYYYYMM());
        setScale(sugarBeans);
        setScaleLine(sugarBeans);
        // adapter.getCount() cannot meet a null adapter here, because setScale has just created
        // one if it was missing.
        if (sugarBeans == null)
            materialRefreshLayout.autoRefresh();
        else
            empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setScale(List<WeightBean> sugarBeans) {
        // The first call creates the adapter and attaches it to the list view; later calls only
        // hand the existing adapter the new month's list.
        if (adapter == null) {
            adapter = new HistoryWeightScaleAdapter(activity, sugarBeans);
            listView.setAdapter(adapter);
        } else {
            ((HistoryWeightScaleAdapter) adapter).setData(sugarBeans);
        }
    }

    private void setScaleLine(List<WeightBean> sugarBeans) {
        // The sort runs on a copy, so the cached list and the adapter's rows keep their original
        // order; Collections.sort needs WeightBean to be Comparable.
        List<WeightBean> beans = new ArrayList<>();
        if (sugarBeans != null && sugarBeans.size() != 0) {
            beans.addAll(sugarBeans);
            Collections.sort(beans);
        }
        // Computed from the sorted copy before the points are built, which is an empty list when
        // nothing was loaded.
        maxValue = HistoryDataUtil.getWeightMax(beans);
        // Stops any running chart animation before the line's values are replaced;
        // startDataAnimation(0L) at the end applies the new values with zero duration.
        lineChart.cancelDataAnimation();
        List<Line> lines = chartData.getLines();
        Line line = lines.get(0);
        List<PointValue> values = new ArrayList<>();
        if (beans.size() != 0)
            for (int i = 0; i < beans.size(); i++) {
                WeightBean sugarBean = beans.get(i);
                // A null entry adds no point but still uses up its index, so [a, null, c] gives
                // points at x 0 and 2; wValue must parse as a float.
                if (sugarBean != null) {
                    values.add(new PointValue(i, Float.parseFloat(sugarBean.wValue)));
                }
            }
        line.setValues(values);
        Axis axisX = chartData.getAxisXBottom();
        List<AxisValue> axisXValues = new ArrayList<>();
        if (beans.size() != 0)
            for (int i = 0; i < beans.size(); i++) {
                // One unlabeled axis entry per record, null ones included, so the x ticks line up
                // with the point indexes.
                axisXValues.add(new AxisValue(i).setLabel(""));
            }
        axisX.setValues(axisXValues);
        lineChart.startDataAnimation(0L);
    }

    @Override
    public void getData() {
        // Captured before the request, so the reply is stored under the month that was asked for
        // even if time changes in the meantime.
        final String month = time.getYYYYMM();
        Handler_Http.enqueue(HealthHealthNetAdapter.NEW.getWeightList(month, month), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    sugarBeanMap.put(month, httpResponse.getList(WeightBean.class));
                    setData();
                }
            }

            @Override
            public void onFinish() {
                // Ends the refresh layout's refreshing state; unlike onResponse, this step does
                // not check isSuccess.
                materialRefreshLayout.finishRefresh();
            }
        });
    }
}
