/*
 * Fills one history row per BreatheHomeBean with its date and three lung-function measures. Each
 * measure is shown as a raw value, a formatted percentage and a colored label. Labels and colors
 * come from separate ternaries and if chains over the same thresholds, so changing a threshold
 * means editing both. The third label depends on both fev1_fvc and fev1P.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.BreatheHomeBean;

import java.util.List;

public class HistoryBreatheAdapter extends BbAdapter<BreatheHomeBean> {

    public HistoryBreatheAdapter(Context context, List<BreatheHomeBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_breathe});
    }

    @Override
    public void convert(ViewHolder holder, BreatheHomeBean bean) {
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.createTime));

        float pefP = bean.getPefP();
        // Below 60 is breathe_danger, 60 up to under 80 is breathe_warm, and 80 and up is
        // breathe_normal; for example, 75 gives breathe_warm.
        holder.setText(R.id.state1, pefP < 60 ? R.string.breathe_danger : (pefP < 80 ? R.string.breathe_warm : R.string.breathe_normal));
        holder.setText(R.id.pef1, bean.pef);
        holder.setText(R.id.pef2, R.string.breathe_format, pefP);
        TextView state1 = (TextView) holder.getView(R.id.state1);
        // Colors follow the same cut points: red below 60, green below 80, and the theme color
        // otherwise.
        if (pefP < 60) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        } else if (pefP < 80) {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        } else {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        }

        float fev1P = bean.getFev1P();
        // Below 30 is serious, below 50 is mezzo, below 80 is mild, and anything else is normal.
        // The color chain below groups serious and mezzo together as red.
        holder.setText(R.id.state2, fev1P < 30 ? R.string.breathe_serious : (fev1P < 50 ? R.string.breathe_mezzo : (fev1P < 80 ? R.string.breathe_mild : R.string.breathe_normal)));
        holder.setText(R.id.fev1, bean.fev1);
        holder.setText(R.id.fev2, R.string.breathe_format, fev1P);
        TextView state2 = (TextView) holder.getView(R.id.state2);
        if (fev1P < 50) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        } else if (fev1P < 80) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        } else {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        }

        double fev1_fvc = bean.getFev1_fvc();
        // Only a fev1_fvc under 70 grades the label, and then by fev1P: a ratio of 65 with fev1P
        // 40 gives breathe_serious. Any ratio of 70 or more gives breathe_normal whatever fev1P
        // is.
        int string = fev1_fvc < 70 && fev1P < 30 ? R.string.breathe_severity : (fev1_fvc < 70 && fev1P < 50 ? R.string.breathe_serious
                : (fev1_fvc < 70 && fev1P < 80 ? R.string.breathe_mezzo : (fev1_fvc < 70 && fev1P >= 80 ? R.string.breathe_mild : R.string.breathe_normal)));
        holder.setText(R.id.state3, string);
        holder.setText(R.id.fvc1, bean.fvc);
        holder.setText(R.id.fvc2, R.string.breathe_format, fev1_fvc);
        TextView state3 = (TextView) holder.getView(R.id.state3);
        // Red for a ratio under 70 with fev1P under 80, green for a ratio under 70 with fev1P of
        // 80 or more, and the theme color otherwise.
        if (fev1_fvc < 70 && fev1P < 80) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
        } else if (fev1_fvc < 70 && fev1P >= 80) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
        } else {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
        }
    }
}
