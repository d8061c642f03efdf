/*
 * Shows the monthly report for the test type chosen through DeviceConfig.getSelectIndex. onCreate
 * finds the shared views, picks one Report*Holder for that type and has it load the current month.
 * Later month changes from HistoryDateView reach the same holder through change. Every public view
 * field must be assigned before createHolder runs, because holders read them when they are
 * constructed. The title bar button switches between the chart-and-statistics view and the record
 * list.
 */
package com.norravex.business.health.info.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.device.DeviceConfig;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.business.health.device.holder.report.ReportAltHolder;
import com.norravex.business.health.device.holder.report.ReportBloodRoutineHolder;
import com.norravex.business.health.device.holder.report.ReportBreatheHolder;
import com.norravex.business.health.device.holder.report.ReportElectrolyteHolder;
import com.norravex.business.health.device.holder.report.ReportHdlHolder;
import com.norravex.business.health.device.holder.report.ReportHeartRateHolder;
import com.norravex.business.health.device.holder.report.ReportOxygenHolder;
import com.norravex.business.health.device.holder.report.ReportPainHolder;
import com.norravex.business.health.device.holder.report.ReportPressureHolder;
import com.norravex.business.health.device.holder.report.ReportRenalFunctionHolder;
import com.norravex.business.health.device.holder.report.ReportRoutineUrineTestHolder;
import com.norravex.business.health.device.holder.report.ReportScaleHolder;
import com.norravex.business.health.device.holder.report.ReportSugarHolder;
import com.norravex.business.health.device.holder.report.ReportTkEcgHolder;
import com.norravex.business.health.device.holder.report.ReportUaHolder;
import com.norravex.entity.DeviceBean;
import com.norravex.widget.HistoryChatView;
import com.norravex.widget.HistoryDateView;

import java.util.Calendar;

/**
 * 检测报告
 * 按 DeviceConfig.getSelectIndex 选择的检测项显示当月的图表、统计和记录列表，
 * 每种检测项由一个 Report*Holder 负责加载和显示
 * Holder 在构造时读取这里的 list、chat、empty、radio、foot、hint 和 viewHolder.statisticList
 */
public class HealthReportActivity extends BaseTitlebarActivity implements HistoryDateView.OnDateChangeListener {

    /**
     * 记录列表
     */
    public ListView list;
    /**
     * 图表
     */
    public HistoryChatView chat;
    /**
     * 当月没有数据时的提示
     */
    public View empty;
    /**
     * 血糖测量时段
     */
    public RadioGroup radio;
    /**
     * 图表下方的结论，holder 根据有无数据显示或隐藏
     */
    public View foot;
    /**
     * 结论文字
     */
    public TextView hint;
    /**
     * 统计区域
     */
    public ViewHolder viewHolder;

    private HistoryDateView history;
    private View reportLayout;
    private View timeTypeLayout;

    /**
     * Null when the selected index matches no case; date changes and the view toggle then leave
     * the data untouched.
     */
    private BaseReportHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_report);
        setTitle(R.string.health_report_title);

        history = (HistoryDateView) findViewById(R.id.history);
        timeTypeLayout = findViewById(R.id.time_type_layout);
        // 图表里也有 id 为 radio 的控件，所以在时段区域内查找
        radio = (RadioGroup) timeTypeLayout.findViewById(R.id.radio);
        reportLayout = findViewById(R.id.report_layout);
        chat = (HistoryChatView) findViewById(R.id.chat);
        empty = findViewById(R.id.empty);
        foot = findViewById(R.id.foot);
        hint = (TextView) findViewById(R.id.hint);
        list = (ListView) findViewById(R.id.list);
        // Built before createHolder so that holders can read viewHolder.statisticList when
        // constructed.
        viewHolder = new ViewHolder(findViewById(R.id.statistic_layout));

        // 选中时显示记录列表，未选中时显示图表和统计
        mNavigationBar.setRightIcon(R.mipmap.ic_history_switch);
        mNavigationBar.setRightButtonOnClickListener(v -> {
            // The icon's selected state is the only record of which view is showing; it flips
            // first so the check below sees the new state.
            mNavigationBar.getRightIcon().setSelected(!mNavigationBar.getRightIcon().isSelected());
            if (mNavigationBar.getRightIcon().isSelected()) {
                reportLayout.setVisibility(View.GONE);
                chat.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            } else {
                reportLayout.setVisibility(View.VISIBLE);
                chat.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            }
            if (holder != null) {
                // The return value is ignored; the call is made for its effect on the holder once
                // the new visibility is in place.
                holder.isEmpty();
            }
        });

        // Read once here, so a later change to the selected index is not seen until the activity
        // is created again.
        int index = DeviceConfig.getSelectIndex();
        // 只有血糖按测量时段查询
        timeTypeLayout.setVisibility(index == DeviceBean.BLOOD_SUGAR ? View.VISIBLE : View.GONE);
        // Runs after every view field is assigned and the time type row is set for this index.
        holder = createHolder(index);

        history.setOnDateChangeListener(this);
        // 默认显示本月
        if (holder != null) {
            // Calendar.getInstance() is the current moment, so the first load covers the current
            // month.
            holder.setDate(Calendar.getInstance());
        }
    }

    /**
     * 检测项编号与 DeviceConfig.setSelectIndex 一致
     */
    private BaseReportHolder createHolder(int index) {
        // Each case maps one DeviceBean constant to its holder; any other value returns null and
        // the screen stays without data.
        switch (index) {
            case DeviceBean.WEIGHT_SCALE://体重
                return new ReportScaleHolder(this);
            case DeviceBean.BLOOD_PRESSURE://血压
                return new ReportPressureHolder(this);
            case DeviceBean.BLOOD_SUGAR://血糖
                return new ReportSugarHolder(this);
            case DeviceBean.BLOOD_OXYGEN://血氧
                return new ReportOxygenHolder(this);
            case DeviceBean.HEART_RATE://心率
                return new ReportHeartRateHolder(this);
            case DeviceBean.TK_ECG://心电
                return new ReportTkEcgHolder(this);
            case DeviceBean.UA://尿酸
                return new ReportUaHolder(this);
            case DeviceBean.HDL://胆固醇
                return new ReportHdlHolder(this);
            case DeviceBean.BREATHE://肺功能
                return new ReportBreatheHolder(this);
            case DeviceBean.ROUTINE_URINE_TEST://尿常规
                return new ReportRoutineUrineTestHolder(this);
            case DeviceBean.BLOOD_ROUTINE://血常规
                return new ReportBloodRoutineHolder(this);
            case DeviceBean.ALT://肝功能
                return new ReportAltHolder(this);
            case DeviceBean.RENAL_FUNCTION://肾功能
                return new ReportRenalFunctionHolder(this);
            case DeviceBean.ELECTROLYTE://电解质
                return new ReportElectrolyteHolder(this);
            case DeviceBean.PAIN://疼痛
                return new ReportPainHolder(this);
            default:
                return null;
        }
    }

    @Override
    public void change(Calendar calendar) {
        // 切换月份后按新的月份加载
        if (holder != null) {
            // The calendar from HistoryDateView is passed on as is, and the holder reloads for
            // that month.
            holder.setDate(calendar);
        }
    }

    /**
     * 统计区域的控件
     */
    public static class ViewHolder {
        /**
         * 各项检测结果的次数统计
         */
        public ListView statisticList;

        /**
         * The lookup is scoped to the statistic layout, so only that subtree is searched for
         * statistic_list.
         */
        ViewHolder(View view) {
            statisticList = (ListView) view.findViewById(R.id.statistic_list);
        }
    }
}
