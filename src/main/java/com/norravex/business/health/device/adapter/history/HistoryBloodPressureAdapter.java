/*
 * Fills one history row per DeviceBloodPressureDataBean with a colored state, the date, systolic
 * and diastolic pressure, and heart rate. The state text is taken from the bean as is; only its
 * color is worked out here, from the flag.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceBloodPressureDataBean;

import java.util.List;

public class HistoryBloodPressureAdapter extends BbAdapter<DeviceBloodPressureDataBean> {

    public HistoryBloodPressureAdapter(Context context, List<DeviceBloodPressureDataBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_blood_pressure});
    }

    @Override
    public void convert(ViewHolder holder, DeviceBloodPressureDataBean bean) {
        TextView state = (TextView) holder.getView(R.id.state);
        // Flag 0 gives green, 1 or 2 gives the theme color, and any other value, such as 3, gives
        // red.
        if (bean.getFlag() == 0) {
            state.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        } else if (bean.getFlag() == 1 || bean.getFlag() == 2) {
            state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        } else {
            state.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        }
        holder.setText(R.id.state, bean.getState_());
        // The stored time is multiplied by 1000 before formatting. The 1000L literal makes the
        // product a long, so a large time value cannot overflow int.
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getTime() * 1000L));
        holder.setText(R.id.sbp, String.valueOf(bean.getSystolicPressure()));
        holder.setText(R.id.dbp, String.valueOf(bean.getDiastolicPressure()));
        holder.setText(R.id.heart_rate, String.valueOf(bean.getHeartRate()));
    }
}
