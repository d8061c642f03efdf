/*
 * Fills one history row per DeviceBloodSugarDataBean with time text, date, a blood sugar value and
 * a hemoglobin value, each with a state view. The blood sugar's label comes from the bean, and
 * only its color is derived here from the flag. The hemoglobin label and color are both set here
 * from a single threshold.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceBloodSugarDataBean;
import com.norravex.kits.utils.DigitalUtils;

import java.util.List;

public class HistoryBloodSugarAdapter extends BbAdapter<DeviceBloodSugarDataBean> {

    public HistoryBloodSugarAdapter(Context context, List<DeviceBloodSugarDataBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_blood_glucose});
    }

    @Override
    public void convert(ViewHolder holder, DeviceBloodSugarDataBean bean) {
        holder.setText(R.id.time, bean.getTimeStr());
        // The time is multiplied by 1000 as a long before formatting, as in the blood pressure
        // rows.
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getTime() * 1000L));
        // DigitalUtils.format gives the value one decimal place.
        holder.setText(R.id.value1, DigitalUtils.format(Double.valueOf(bean.getBloodSugar()), 1));
        holder.setText(R.id.state1, bean.getState_());

        TextView state1 = (TextView) holder.getView(R.id.state1);
        // Flag 0 gives green, 1 gives the theme color, and anything else gives red.
        if (bean.getFlag() == 0) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        } else if (bean.getFlag() == 1) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        } else {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        }

        holder.setText(R.id.value2, DigitalUtils.format(Float.valueOf(bean.hemoglobin), 1));

        TextView state2 = (TextView) holder.getView(R.id.state2);
        // 7.0 and below is ch_normal in the theme color; anything above, such as 7.1, is
        // ch_serious in red.
        if (bean.hemoglobin <= 7.0) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state2.setText(R.string.ch_normal);
        } else {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state2.setText(R.string.ch_serious);
        }
    }
}
