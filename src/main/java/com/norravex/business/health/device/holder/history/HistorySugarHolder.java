/*
 * Shows one month of blood-sugar records as a list and a two-line chart, caching each month's
 * records in a map keyed by the YYYYMM string of the inherited time. getData fetches the month,
 * caches the list and redraws only if that month is still the one shown. setData passes the cached
 * list to the adapter and the chart, or calls autoRefresh when the month is absent. getGlu decides
 * which of the two lines each record goes to, and the per-line counts kept in before and after
 * also set the axis length and the value getRight returns.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.adapter.history.HistoryBloodSugarAdapter;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.common.ResponseCallback;
import com.norravex.entity.DeviceBloodSugarDataBean;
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

public class HistorySugarHolder extends BaseHistoryHolder {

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

    private View empty;
    private HashMap<String, List<DeviceBloodSugarDataBean>> sugarBeanMap;
    /**
     * Point counts of the first and second line from the last setSugarLine run; getRight reads
     * them, so they hold stale values until that method runs.
     */
    private int before = 0, after = 0;

    /**
     * The bound views are used right after super returns, so binding must be complete by then.
     */
    public HistorySugarHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView, View empty) {
        super(materialRefreshLayout, listView);
        this.empty = empty;
        sugarBeanMap = new HashMap<>();
        typeTitle.setText(R.string.history_blood_sugar);
        firstHint.setText(R.string.history_blood_sugar_hint1);
        secondHint.setText(R.string.history_blood_sugar_hint2);
    }

    @Override
    protected LineChartView getLineChart() {
        return lineChart;
    }

    @Override
    public void setVisibility(boolean isShow) {
        charLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setData() {
        // A missing key means the month was never fetched: the chart is cleared and autoRefresh is
        // called instead of showing the empty view.
        List<DeviceBloodSugarDataBean> sugarBeans = sugarBeanMap.get(time.getYYYYMM());
        setSugar(sugarBeans);
        setSugarLine(sugarBeans);
        if (sugarBeans == null)
            materialRefreshLayout.autoRefresh();
        else
            empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setSugar(List<DeviceBloodSugarDataBean> sugarBeans) {
        // Creates and attaches the adapter once; later months reuse it through setData.
        if (adapter == null) {
            adapter = new HistoryBloodSugarAdapter(activity, sugarBeans);
            listView.setAdapter(adapter);
        } else {
            ((HistoryBloodSugarAdapter) adapter).setData(sugarBeans);
        }
    }

    private void setSugarLine(List<DeviceBloodSugarDataBean> sugarBeans) {
        // A sorted copy used for the chart only; the cached list and the adapter keep the response
        // order.
        List<DeviceBloodSugarDataBean> beans = new ArrayList<>();
        if (sugarBeans != null && sugarBeans.size() != 0) {
            beans.addAll(sugarBeans);
            Collections.sort(beans);
        }
        maxValue = HistoryDataUtil.getSugarMax(beans);
        lineChart.cancelDataAnimation();
        List<Line> lines = chartData.getLines();
        Line line = lines.get(0);
        // Needs chartData to hold at least two lines; getLines is not overridden in this class.
        Line line1 = lines.get(1);
        List<PointValue> values = new ArrayList<>();
        List<PointValue> values1 = new ArrayList<>();
        // Reset on every redraw, so counts from an earlier month do not carry over.
        before = 0;
        after = 0;
        if (beans.size() != 0)
            for (int i = 0; i < beans.size(); i++) {
                DeviceBloodSugarDataBean sugarBean = beans.get(i);
                if (sugarBean != null) {
                    // Each line numbers its own points from 0, so both start at the left edge:
                    // flags true, false, true give first-line x 0 and 1 and second-line x 0,
                    // leaving before at 2 and after at 1.
                    if (sugarBean.getGlu()) {
                        // The blood-sugar value goes through String.valueOf and then
                        // Float.parseFloat to become the y coordinate.
                        values.add(new PointValue(before, Float.parseFloat(String.valueOf(sugarBean.getBloodSugar()))));
                        before++;
                    } else {
                        values1.add(new PointValue(after, Float.parseFloat(String.valueOf(sugarBean.getBloodSugar()))));
                        after++;
                    }
                }
            }
        line.setValues(values);
        line1.setValues(values1);
        Axis axisX = chartData.getAxisXBottom();
        List<AxisValue> axisXValues = new ArrayList<>();
        if (beans.size() != 0)
            for (int i = 0; i < (before > after ? before : after); i++) {
                axisXValues.add(new AxisValue(i).setLabel(""));
            }
        axisX.setValues(axisXValues);
        lineChart.startDataAnimation(0L);
    }

    @Override
    public void getData() {
        // Captured so the reply is cached under the month that was requested.
        final String month = time.getYYYYMM();
        Handler_Http.enqueue(HealthHealthNetAdapter.DEVICE.getSugarList(month, month, 1000, 0, -1), new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                if (httpResponse.isSuccess()) {
                    sugarBeanMap.put(month, httpResponse.getList(DeviceBloodSugarDataBean.class));
                    // If the user moved to another month while the request ran, the reply is still
                    // cached but does not redraw the month now shown.
                    if (month.equals(time.getYYYYMM()))
                        setData();
                }
            }

            @Override
            public void onFinish() {
                // Ends the refreshing state without checking isSuccess.
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getRight() {
        return (before > after ? before : after) - 1;
    }
}
