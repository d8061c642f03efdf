/*
 * Shows one month of ECG records as a list and a one-line chart of bpm, keeping each month's
 * records in a map keyed by the YYYYMM string of the inherited time. getData fills the map for the
 * current month and calls setData. setData passes the list to the adapter and setChat, or calls
 * autoRefresh when the month has no entry. As a radio-group listener, the class rebuilds the chart
 * from the cached month on every checked change.
 */
package com.norravex.business.health.device.holder.history;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.norravex.R;
import com.norravex.business.health.device.adapter.history.HistoryDataUtil;
import com.norravex.business.health.device.adapter.history.HistoryTkEcgAdapter;
import com.norravex.business.health.device.holder.BaseHistoryHolder;
import com.norravex.entity.DeviceTkEcgBean;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class HistoryTkEcgHolder extends BaseHistoryHolder implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.lineChart)
    LineChartView lineChart;
    @BindView(R.id.tk_ecg_char_layout)
    LinearLayout charLayout;

    /**
     * Shown only when a loaded month has no rows.
     */
    private View empty;
    private HashMap<String, List<DeviceTkEcgBean>> map;

    public HistoryTkEcgHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView, View empty) {
        super(materialRefreshLayout, listView);
        this.empty = empty;
        map = new HashMap<>();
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
        // A missing entry still clears the chart before autoRefresh is requested.
        List<DeviceTkEcgBean> bloodPressureBeans = map.get(time.getYYYYMM());
        setList(bloodPressureBeans);
        setChat(bloodPressureBeans);
        // getCount cannot meet a null adapter here, because setList has just created one if
        // needed.
        if (bloodPressureBeans == null)
            materialRefreshLayout.autoRefresh();
        else
            empty.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void setList(List<DeviceTkEcgBean> bloodPressureBeans) {
        // Built once and attached to the list view; later calls only swap its data.
        if (adapter == null) {
            adapter = new HistoryTkEcgAdapter(activity, bloodPressureBeans);
            listView.setAdapter(adapter);
        } else {
            ((HistoryTkEcgAdapter) adapter).setData(bloodPressureBeans);
        }
    }

    private void setChat(List<DeviceTkEcgBean> bloodPressureBeans) {
        // The copy is not sorted, so the points keep the list's own order, and only bpm is
        // plotted.
        List<DeviceTkEcgBean> beans = new ArrayList<>();
        if (bloodPressureBeans != null && bloodPressureBeans.size() != 0) {
            beans.addAll(bloodPressureBeans);
        }
        maxValue = HistoryDataUtil.getTkEcgMax(beans);
        lineChart.cancelDataAnimation();
        List<Line> lines = chartData.getLines();
        Line line = lines.get(0);
        List<PointValue> values = new ArrayList<>();
        if (beans.size() != 0)
            for (int i = 0; i < beans.size(); i++) {
                DeviceTkEcgBean bean = beans.get(i);
                // A null record leaves a gap at its index rather than shifting the later points to
                // the left.
                if (bean != null) {
                    values.add(new PointValue(i, bean.bpm));
                }
            }
        line.setValues(values);
        Axis axisX = chartData.getAxisXBottom();
        List<AxisValue> axisXValues = new ArrayList<>();
        if (beans.size() != 0)
            for (int i = 0; i < beans.size(); i++) {
                // One unlabeled tick per record, matching the point indexes.
                axisXValues.add(new AxisValue(i).setLabel(""));
            }
        axisX.setValues(axisXValues);
        lineChart.startDataAnimation(0L);
    }

    @Override
    protected List<Line> getLines() {
        // setChat reads this single line back as lines.get(0).
        List<Line> lines = new ArrayList<>();
        lines.add(addLine(R.color.history_yellow_line));
        return lines;
    }

    @Override
    public void getData() {
        // Fills the current month with two fixed sample records instead of requesting data
        List<DeviceTkEcgBean> deviceTkEcgBeans = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            DeviceTkEcgBean bean = new DeviceTkEcgBean();
            bean.state = i;
            bean.bpm = 70;
            bean.vpb = 70;
            bean.spb = 70;
            bean.time = System.currentTimeMillis();
            deviceTkEcgBeans.add(bean);
        }
        // Because the month now maps to a non-null list, setData shows the rows instead of calling
        // autoRefresh again.
        map.put(time.getYYYYMM(), deviceTkEcgBeans);
        setData();
        // Called straight away here, since there is no request to wait for.
        materialRefreshLayout.finishRefresh();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is not read; the chart is rebuilt from the current month's cached list.
        List<DeviceTkEcgBean> bloodPressureBeans = map.get(time.getYYYYMM());
        setChat(bloodPressureBeans);
    }
}
