/*
 * Binds one electrolyte history record to a list row: the date, then four serum readings (sodium,
 * potassium, chlorine, calcium), each with a normal or unusual label. A reading of exactly 0 is
 * shown as "--", but the range check still runs on it, and since 0 lies below every range its
 * label reads unusual. Each range is inclusive at both ends and is checked independently of the
 * others.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceElectrolyteBean;

import java.util.List;

public class HistoryElectrolyteAdapter extends BbAdapter<DeviceElectrolyteBean> {

    public HistoryElectrolyteAdapter(Context context,
                                     List<DeviceElectrolyteBean> lists) {
        // Passes the list and the row layout to BbAdapter, whose mContext supplies the resources
        // for the colors below.
        super(context, lists, R.layout.list_item_history_electrolyte);
    }

    @Override
    public void convert(ViewHolder holder, DeviceElectrolyteBean bean) {
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getCreateTime()));

        holder.setText(R.id.value1, bean.getSerum_sodium() == 0 ? "--" : String.valueOf(bean.getSerum_sodium()));
        TextView state1 = (TextView) holder.getView(R.id.state1);
        // Sodium from 135 to 145 inclusive counts as normal. For example, 145 gets the theme color
        // and the normal text, while 146 or 134.9 turns red with the unusual text.
        if(bean.getSerum_sodium() >= 135 && bean.getSerum_sodium() <=145) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state1.setText(R.string.history_alt_normal);
        }else {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state1.setText(R.string.history_alt_unusual);
        }


        holder.setText(R.id.value2, bean.getSerum_potassium() == 0 ? "--" : String.valueOf(bean.getSerum_potassium()));
        TextView state2 = (TextView) holder.getView(R.id.state2);
        // The potassium normal band is 4.1 to 5.6. For example, 5.6 passes and 5.7 is marked
        // unusual.
        if(bean.getSerum_potassium() >= 4.1 && bean.getSerum_potassium() <=5.6) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state2.setText(R.string.history_alt_normal);
        }else {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state2.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value3, bean.getSerum_chlorine() == 0 ? "--" : String.valueOf(bean.getSerum_chlorine()));
        TextView state3 = (TextView) holder.getView(R.id.state3);
        // The chlorine normal band is 96 to 106 inclusive.
        if(bean.getSerum_chlorine() >= 96 && bean.getSerum_chlorine() <=106) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state3.setText(R.string.history_alt_normal);
        }else {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state3.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value4, bean.getSerum_calcium() == 0 ? "--" : String.valueOf(bean.getSerum_calcium()));
        TextView state4 = (TextView) holder.getView(R.id.state4);
        // Calcium uses the narrowest band, 2.1 to 2.55, so 2.6 already counts as unusual.
        if(bean.getSerum_calcium() >= 2.1 && bean.getSerum_calcium() <= 2.55) {
            state4.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state4.setText(R.string.history_alt_normal);
        }else {
            state4.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state4.setText(R.string.history_alt_unusual);
        }

    }
}
