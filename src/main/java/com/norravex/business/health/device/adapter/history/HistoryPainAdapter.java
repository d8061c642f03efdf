/*
 * Binds one pain record to a history row, showing its pain level as the state text along with the
 * date. The label color is chosen by comparing that level to a localized string.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DevicePainBean;

import java.util.List;

public class HistoryPainAdapter extends BbAdapter<DevicePainBean> {

    public HistoryPainAdapter(Context context,
                              List<DevicePainBean> lists) {
        super(context, lists, R.layout.list_item_history_pain);
    }

    @Override
    public void convert(ViewHolder holder, DevicePainBean bean) {
        TextView state = (TextView) holder.getView(R.id.state);

        // The match is exact text equality against the current locale's main_detect_pain_no
        // string. Any other level, including one that differs only in case or spacing, turns red.
        // getPain_level must not be null, since equals is called on it.
        if(bean.getPain_level().equals(holder.getString(R.string.main_detect_pain_no))) {
            state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        }else {
            state.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        }
        holder.setText(R.id.state, bean.getPain_level());
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getCreateTime()));
    }
}
