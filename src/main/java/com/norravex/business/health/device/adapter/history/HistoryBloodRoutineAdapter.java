/*
 * Fills one history row per DeviceBloodRoutineBean with its date and three blood-count values,
 * each with a label and color from fixed thresholds. Low values get ch_mild in green, in-range
 * values get ch_normal in the theme color, and high values get ch_serious in red. The second
 * value's thresholds depend on the current member's sex code. That code is read from the
 * HealthDataInjector singleton on every test, so a current member must be set before rows are
 * bound.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceBloodRoutineBean;

import java.util.List;

public class HistoryBloodRoutineAdapter extends BbAdapter<DeviceBloodRoutineBean> {

    public HistoryBloodRoutineAdapter(Context context, List<DeviceBloodRoutineBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_blood_routine});
    }

    @Override
    public void convert(ViewHolder holder, DeviceBloodRoutineBean bean) {
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getCreateTime()));
        // A 0 prints "--", yet the state check still tests 0, which is at most 4 and so shows
        // ch_mild.
        holder.setText(R.id.value1, bean.getWbc() == 0 ? "--" : String.valueOf(bean.getWbc()));

        TextView state1 = (TextView) holder.getView(R.id.state1);
        // 4 and below is mild, above 4 up to 10 is normal, and above 10 is serious; for example,
        // 10.5 is serious.
        if (bean.getWbc() <= 4) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
            state1.setText(R.string.ch_mild);
        } else if (bean.getWbc() > 4 && bean.getWbc() <= 10) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state1.setText(R.string.ch_normal);
        } else {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state1.setText(R.string.ch_serious);
        }

        holder.setText(R.id.value2, bean.getHgb() == 0 ? "--" : String.valueOf(bean.getHgb()));

        TextView state2 = (TextView) holder.getView(R.id.state2);
        // && binds tighter than ||, so this reads (value <= 120 and sex code 1) or value <= 110.
        // With sex code 1, a value of 115 is mild. With any other code, 115 passes neither this
        // test nor the high test below, so it is normal.
        if (bean.getHgb() <= 120 && HealthDataInjector.getInstance().getCurrentMember().getSex() == 1 || bean.getHgb() <= 110) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
            state2.setText(R.string.ch_mild);
        } else if (bean.getHgb() > 160 && HealthDataInjector.getInstance().getCurrentMember().getSex() == 1
                || bean.getHgb() > 150 && HealthDataInjector.getInstance().getCurrentMember().getSex() != 1) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state2.setText(R.string.ch_serious);
        } else {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state2.setText(R.string.ch_normal);
        }

        holder.setText(R.id.value3, bean.getPlt() == 0 ? "--" : String.valueOf(bean.getPlt()));

        TextView state3 = (TextView) holder.getView(R.id.state3);
        // 100 and below is mild, above 100 up to 300 is normal, and above 300 is serious.
        if (bean.getPlt() <= 100) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
            state3.setText(R.string.ch_mild);
        } else if (bean.getPlt() > 100 && bean.getPlt() <= 300) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state3.setText(R.string.ch_normal);
        } else {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state3.setText(R.string.ch_serious);
        }
    }
}
