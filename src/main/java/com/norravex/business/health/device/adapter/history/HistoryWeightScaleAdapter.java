/*
 * Binds one WeightBean per row: the state text coloured by the record's flag, the weight value and
 * the date.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.WeightBean;
import com.norravex.kits.utils.DigitalUtils;

import java.util.List;

/**
 * 历史的体重详情
 * 外层
 */
public class HistoryWeightScaleAdapter extends BbAdapter<WeightBean> {

    public HistoryWeightScaleAdapter(Context context, List<WeightBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_weight_scale});
    }

    @Override
    public void convert(ViewHolder holder, WeightBean data) {
        TextView state = holder.getView(R.id.state);
        // Uses the same flag rule as HistoryUaAdapter: 0 gives green, 1 the theme colour, and
        // anything else, such as 2, red.
        if (data.getFlag() == 0)
            state.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        else if (data.getFlag() == 1)
            state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        else
            state.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        holder.setText(R.id.state, data.getState_());
        // wValue is parsed with Float.parseFloat, so a null value throws NullPointerException and
        // text such as "abc" throws NumberFormatException. A value like "60.25" becomes a float
        // before DigitalUtils.format receives it with argument 1.
        holder.setText(R.id.scale, DigitalUtils.format(Float.parseFloat(data.wValue), 1));
        holder.setText(R.id.date, BaseReportHolder.getDate(data.createTimeStamp));
    }
}
