/*
 * Binds one record to a history row: the state text from getState_, the date from time, and the
 * chol string parsed and passed to DigitalUtils.format with 1. The color of the state label then
 * follows getFlag.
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

public class HistoryHdlAdapter extends BbAdapter<BBoxDataBean> {

    public HistoryHdlAdapter(Context context,
                             List<BBoxDataBean> lists) {
        super(context, lists, R.layout.list_item_history_hdl);
    }

    @Override
    public void convert(ViewHolder holder, BBoxDataBean bean) {
        holder.setText(R.id.state, bean.getState_());
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.time));
        // Float.parseFloat throws on a null or non-numeric chol, so each bound record needs a
        // numeric string here.
        holder.setText(R.id.value, DigitalUtils.format(Float.parseFloat(bean.chol),1));
        TextView state = (TextView) holder.getView(R.id.state);
        // Flag 0 gives green, 1 gives the theme color, and any other value, negative ones
        // included, gives red.
        if(bean.getFlag() ==0 ) {
            state.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        }else if(bean.getFlag() ==1) {
            state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        }else {
            state.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        }
    }
}
