package com.norravex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.norravex.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.a.a_2;
import lecho.lib.hellocharts.d.g;
import lecho.lib.hellocharts.f.b;
import lecho.lib.hellocharts.f.c;
import lecho.lib.hellocharts.f.j;
import lecho.lib.hellocharts.f.k;
import lecho.lib.hellocharts.f.m;
import lecho.lib.hellocharts.f.q;
import lecho.lib.hellocharts.f.r;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Chart view with one or two lines. It registers itself as the data animation listener, so
 * onAnimationFinished fits the viewport after each data animation.
 */
public class HistoryChatView extends FrameLayout implements a_2 {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.lineChart)
    LineChartView lineChart;
    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.second)
    LinearLayout second;
    @BindView(R.id.hint_layout)
    LinearLayout hintLayout;

    @BindView(R.id.radio)
    RadioGroup radio;
    @BindView(R.id.radio_layout)
    View radioLayout;

    @BindViews({R.id.first_hint, R.id.second_hint})
    TextView[] hint;
    @BindViews({R.id.radio_btn1, R.id.radio_btn2, R.id.radio_btn3})
    RadioButton[] radioBtn;
    private k chartData;

    /**
     * Read only in onAnimationFinished, so setMaxValue must run before the animation started by
     * setValues ends.
     */
    private float maxValue = 0;
    private float maxRight = 0;

    public HistoryChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private j addLine(int color) {
        j line = new j();
        line.a(getResources().getColor(color));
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

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_history_chat_layout, this);
        ButterKnife.bind(this);
    }

    private void initLineChart(int size) {
        lineChart.setInteractive(true);// 设置图表是可以交互的（拖拽，缩放等效果的前提）。
        lineChart.setZoomType(g.HORIZONTAL);//缩放风格
        lineChart.setZoomEnabled(false); // 设置是否支持缩放
        lineChart.setScrollEnabled(true); // 设置是否支持滚动
        lineChart.setValueSelectionEnabled(false); // 设置选中值是否有效(不设置弹出框)

        List<j> lines = getLines(size);

        chartData = new k(lines);

        //X轴相关信息
        List<c> axisAxisValues = new ArrayList<>();
        b axisX = new b(axisAxisValues);
        axisX.a(getResources().getColor(R.color.history_line_font));
        axisX.b(true);
        axisX.c(true);
        chartData.a(axisX);

        //Y轴相关信息：通过坐标轴类来创建一个 Y轴
        b axisY = new b().b(true).c(true);
        axisY.a(true);
        axisY.b(8);
        axisY.c(5);

        axisY.a(getResources().getColor(R.color.history_line_font));  //设置字体颜色
        chartData.b(axisY);
        lineChart.setLineChartData(chartData);
        lineChart.setDataAnimationListener(this);
    }

    protected List<j> getLines(int size) {
        List<j> lines = new ArrayList<>();

        // A size of 1 gives only the yellow line. Any other size, including 0 or 3, gives two
        // lines, green first.
        if (size != 1) {
            j line = addLine(R.color.history_green_line);
            lines.add(line);
        }
        j line = addLine(R.color.history_yellow_line);
        lines.add(line);
        return lines;
    }

    public RadioGroup getRadio() {
        return radio;
    }

    @Override
    public void onAnimationFinished() {
        r viewport;
        viewport = new r(lineChart.getMaximumViewport());
        // Top is max / 0.8, so the highest value sits at 80% of the height. For example, max 40
        // gives top 50. A max of 0 gives a zero-height viewport.
        viewport.top = maxValue / 0.8f;
        viewport.bottom = 0;
        // Right is clamped to 1..72. For example, 0.5 gives 1, 100 gives 72 and 30 stays 30.
        viewport.right = maxRight < 1 ? 1 : maxRight>72?72:maxRight;
        lineChart.setMaximumViewport(viewport);
        lineChart.setCurrentViewport(viewport);
    }

    @Override
    public void onAnimationStarted() {
    }

    public void setHints(int... hints) {
        // With no hints the chart still gets one line, and the hint row is hidden.
        int size = hints.length == 0 ? 1 : hints.length;
        // The chart is rebuilt only when the line count changes. Otherwise the existing data
        // object is kept.
        if (chartData == null || chartData.m().size() != size) {
            initLineChart(size);
        }
        hintLayout.setVisibility(hints.length == 0 ? View.GONE : View.VISIBLE);
        second.setVisibility(hints.length >= 2?View.VISIBLE : View.GONE);
        // Only two hint views exist, so at most two hints may be passed.
        for (int i = 0; i < hints.length; i++) {
            hint[i].setText(hints[i]);
        }
    }

    public void setMaxValue(float max,float maxRight) {
        this.maxValue = max;
        this.maxRight = maxRight;
    }

    public void setRadio() {
        setRadio(null, null, null);
    }

    /**
     * Only three radio buttons exist, so checkImg may hold at most three entries, and hintText
     * needs at least as many.
     */
    public void setRadio(int[] checkImg, int[] hintText, RadioGroup.OnCheckedChangeListener listener) {
        if (checkImg == null || checkImg.length == 0) {
            radioLayout.setVisibility(GONE);
        } else {
            radioLayout.setVisibility(VISIBLE);
            for (int i = 0; i < checkImg.length; i++) {
                Drawable top = getResources().getDrawable(checkImg[i]);
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                radioBtn[i].setCompoundDrawables(null, top, null, null);
                radioBtn[i].setText(hintText[i]);
            }
            radio.setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 设置标题 如果小于等于0 隐藏
     */
    public void setTitle(int t) {
        title.setVisibility(t > 0 ? VISIBLE : GONE);
        if (t > 0) {
            title.setText(t);
        }
    }

    public void setValues(List<List<m>> values) {
        lineChart.a();

        // chartData is created only by setHints or an earlier rebuild, so setHints must run before
        // the first setValues.
        List<j> lines = chartData.m();
        // values must not be empty. A size of 0 builds two lines, and get(0) below then fails.
        if (lines.size() != values.size()) {
            initLineChart(values.size());
            lines = chartData.m();
        }

        // List i feeds line i. With two lines, index 0 is green and 1 is yellow.
        for(int i=0;i<lines.size();i++){
            chartData.m().get(i).a(values.get(i));
        }

        lineChart.a(0);
    }
}
