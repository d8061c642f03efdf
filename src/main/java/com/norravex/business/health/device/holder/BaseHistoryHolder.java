package com.norravex.business.health.device.holder;

import android.app.Activity;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.widget.materialRefreshLayout.MaterialRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.a.a_2;
import lecho.lib.hellocharts.d.g;
import lecho.lib.hellocharts.f.b;
import lecho.lib.hellocharts.f.c;
import lecho.lib.hellocharts.f.j;
import lecho.lib.hellocharts.f.k;
import lecho.lib.hellocharts.f.q;
import lecho.lib.hellocharts.f.r;
import lecho.lib.hellocharts.view.LineChartView;

public abstract class BaseHistoryHolder implements a_2 {
    protected BbAdapter adapter;
    protected ListView listView;
    protected Activity activity;
    private LineChartView lineChart;
    protected CustomTimeUtils time;

    public abstract void getData();
    protected abstract LineChartView getLineChart();
    public abstract void setVisibility(boolean isVisibility);
    protected abstract void setData();
    protected float maxValue = 0;
    protected MaterialRefreshLayout materialRefreshLayout;
    protected k chartData;

    /**
     * Binding runs first so getLineChart() can return a field bound by ButterKnife. getLineChart()
     * runs before subclass field initializers.
     */
    protected BaseHistoryHolder(MaterialRefreshLayout materialRefreshLayout, ListView listView){
        ButterKnife.bind(this,materialRefreshLayout);
        this.materialRefreshLayout = materialRefreshLayout;
        this.activity = (Activity) materialRefreshLayout.getContext();
        this.listView = listView;
        lineChart = getLineChart();
        time = CustomTimeUtils.getInstance();
        initLineChart();
    }

    private void initLineChart(){
        lineChart.setInteractive(true);
        lineChart.setZoomType(g.HORIZONTAL);
        lineChart.setZoomEnabled(false);
        lineChart.setScrollEnabled(true);
        lineChart.setValueSelectionEnabled(false);

        // getLines() supplies the series. The default is two lines, green then yellow.
        List<j> lines = getLines();
        chartData = new k(lines);

        List<c> list = new ArrayList<>();
        chartData = new k(lines);
        b borderAxis = new b(list);
        borderAxis.a( activity.getResources().getColor(R.color.history_line_font));
        borderAxis.b(true);
        borderAxis.c(true);
        chartData.a(borderAxis);

        b rightAxis1 = new b()
                .b(true)
                .c(true);
        rightAxis1.a(true);
        rightAxis1.b(8);
        rightAxis1.c(5);
        rightAxis1.a(activity.getResources().getColor(R.color.history_line_font));
        chartData.b(rightAxis1);

        lineChart.setLineChartData(chartData);
        lineChart.setDataAnimationListener(this);
    }

    /**
     * Last adapter index. An empty adapter gives -1, which onAnimationFinished raises to 1.
     */
    protected int getRight(){
        return adapter.getCount() - 1;
    }

    @Override
    public void onAnimationStarted() {}

    @Override
    public void onAnimationFinished() {
        r v = new r(lineChart.getMaximumViewport());
        // Leaves headroom above the highest point: a maxValue of 80 becomes a top of 100. The
        // scaled value is kept in maxValue.
        maxValue = maxValue / 0.8f;
        int right = getRight();

        v.top = maxValue;
        v.bottom = 0;
        v.right = right;
        // Clamps the right edge to 1..72, e.g. 100 items give 72 and 0 items give 1.
        v.right = v.right < 1 ? 1 : v.right;
        v.right = v.right > 72 ? 72 : v.right;
        lineChart.setMaximumViewport(v);
        lineChart.setCurrentViewport(v);
    }

    protected List<j> getLines(){
        List<j> lines = new ArrayList<>();
        lines.add(addLine(R.color.history_green_line));
        lines.add(addLine(R.color.history_yellow_line));
        return lines;
    }

    /**
     * color is an R.color resource id, resolved here, not a color int.
     */
    public j addLine(int color){
        j line = new j();
        line.a(activity.getResources().getColor(color));
        line.b(1);
        line.a(q.CIRCLE);
        line.c(2);
        line.e(false);
        line.g(false);
        line.c(false);
        line.d(false);
        line.b(true);
        line.a(true);
        return line;
    }

    /**
     * Replaces time with the given day before the subclass reloads.
     */
    public void setData(Calendar calendar) {
        time = CustomTimeUtils.getInstance(calendar.getTimeInMillis());
        setData();
    }
}
