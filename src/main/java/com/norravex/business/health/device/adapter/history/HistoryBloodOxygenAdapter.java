/*
 * Fills one history row per OxygenBean with state text, date and oxygen value. The state view's
 * color comes from the bean's flag, while its text comes from getState_, so the two are set
 * independently of each other. Flags 0 and 1 give the green color; any other flag, including a
 * negative one, gives the theme color.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.OxygenBean;

import java.util.List;

public class HistoryBloodOxygenAdapter extends BbAdapter<OxygenBean> {

    public HistoryBloodOxygenAdapter(Context context, List<OxygenBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_blood_oxygen});
    }

    @Override
    public void convert(ViewHolder holder, OxygenBean bean) {
        TextView state = (TextView) holder.getView(R.id.state);
        if (bean.getFlag() == 0 || bean.getFlag() == 1) {
            state.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        } else {
            state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        }
        holder.setText(R.id.state, bean.getState_());
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.createTimeStamp));
        holder.setText(R.id.oxygen, bean.bOValue);
    }
}
