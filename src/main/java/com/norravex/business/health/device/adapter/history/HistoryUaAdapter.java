/*
 * Binds one BBoxDataBean per row: state text, date and the formatted urine value, with the state
 * text coloured according to the record's flag.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.BBoxDataBean;
import com.norravex.kits.utils.DigitalUtils;

import java.util.List;

public class HistoryUaAdapter extends BbAdapter<BBoxDataBean> {

    public HistoryUaAdapter(Context context, List<BBoxDataBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_ua});
    }

    @Override
    public void convert(ViewHolder holder, BBoxDataBean data) {
        holder.setText(R.id.state, data.getState_());
        holder.setText(R.id.date, BaseReportHolder.getDate(data.time));
        // urine is parsed with Float.parseFloat before formatting, so a null value throws
        // NullPointerException and non-numeric text throws NumberFormatException.
        holder.setText(R.id.value, DigitalUtils.format(Float.parseFloat(data.urine), 1));
        TextView state = holder.getView(R.id.state);
        // A flag of 0 gives green and 1 gives the theme colour; any other value, such as 2 or -1,
        // gives red.
        if (data.getFlag() == 0)
            state.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        else if (data.getFlag() == 1)
            state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        else
            state.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
    }
}
