/*
 * Fills one history row per DeviceAltBean with its date and five liver-test values, each paired
 * with a state label. Every value follows the same steps: show "--" when it is 0 and its text
 * otherwise, then label and color the state view by testing the value against a closed range.
 * Inside the range the label is history_alt_normal in the theme color; outside it is
 * history_alt_unusual in red. The ranges are 5 to 40 for the first two values, then 40 to 55, 200
 * to 400, and 1.71 to 17.1.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceAltBean;

import java.util.List;

public class HistoryAltAdapter extends BbAdapter<DeviceAltBean> {

    public HistoryAltAdapter(Context context, List<DeviceAltBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_alt});
    }

    @Override
    public void convert(ViewHolder holder, DeviceAltBean bean) {
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getCreateTime()));
        // A zero prints "--", but the state check below still tests the raw 0. That lies outside
        // 5..40, so the row gets the unusual label.
        holder.setText(R.id.value1, bean.getGpt() == 0 ? "--" : String.valueOf(bean.getGpt()));

        TextView state1 = (TextView) holder.getView(R.id.state1);
        // Both bounds are inclusive: 40 is normal and 41 is unusual.
        if (bean.getGpt() >= 5 && bean.getGpt() <= 40) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state1.setText(R.string.history_alt_normal);
        } else {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state1.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value2, bean.getAst() == 0 ? "--" : String.valueOf(bean.getAst()));

        TextView state2 = (TextView) holder.getView(R.id.state2);
        if (bean.getAst() >= 5 && bean.getAst() <= 40) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state2.setText(R.string.history_alt_normal);
        } else {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state2.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value3, bean.getSerum_albumin() == 0 ? "--" : String.valueOf(bean.getSerum_albumin()));

        TextView state3 = (TextView) holder.getView(R.id.state3);
        // Same steps with the range 40..55. For example, 38 shows "38" with a red unusual label.
        if (bean.getSerum_albumin() >= 40 && bean.getSerum_albumin() <= 55) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state3.setText(R.string.history_alt_normal);
        } else {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state3.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value4, bean.getSerum_prealbumin() == 0 ? "--" : String.valueOf(bean.getSerum_prealbumin()));

        TextView state4 = (TextView) holder.getView(R.id.state4);
        // The range is 200..400 inclusive. A value of 0 again shows "--" together with the unusual
        // label.
        if (bean.getSerum_prealbumin() >= 200 && bean.getSerum_prealbumin() <= 400) {
            state4.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state4.setText(R.string.history_alt_normal);
        } else {
            state4.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state4.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value5, bean.getSerum_bilirubin() == 0 ? "--" : String.valueOf(bean.getSerum_bilirubin()));

        TextView state5 = (TextView) holder.getView(R.id.state5);
        // These bounds are decimals compared in floating point, and 17.1 itself counts as normal.
        if (bean.getSerum_bilirubin() >= 1.71 && bean.getSerum_bilirubin() <= 17.1) {
            state5.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state5.setText(R.string.history_alt_normal);
        } else {
            state5.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state5.setText(R.string.history_alt_unusual);
        }
    }
}
