package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceRenalFunctionBean;

import java.util.List;

public class HistoryRenalFunctionAdapter extends BbAdapter<DeviceRenalFunctionBean> {

    public HistoryRenalFunctionAdapter(Context context,
                                       List<DeviceRenalFunctionBean> lists) {
        super(context, lists, R.layout.list_item_history_renal_function);
    }

    @Override
    public void convert(ViewHolder holder, DeviceRenalFunctionBean bean) {
        // Each value shows "--" when it is exactly 0. The status checks read the current member
        // from HealthDataInjector on every bind, so the result depends on who is current when the
        // row is bound.
        holder.setText(R.id.date, BaseReportHolder.getDate(bean.getCreateTime()));
        holder.setText(R.id.value1, bean.getCreatinine() == 0 ? "--" : String.valueOf(bean.getCreatinine()));
        TextView state1 = (TextView) holder.getView(R.id.state1);
        // A value counts as normal if the member's sex is 1 and it lies in 79.6–132.6, or if the
        // sex is not 1 and it lies in 70.7–106.1. For example, 120 is normal only when sex is 1,
        // while 80 is normal for any member.
        if((HealthDataInjector.getInstance().getCurrentMember().getSex() == 1 && bean.getCreatinine() >= 79.6 && bean.getCreatinine() <=132.6)
                || (HealthDataInjector.getInstance().getCurrentMember().getSex() != 1 && bean.getCreatinine() >= 70.7 && bean.getCreatinine() <= 106.1))  {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state1.setText(R.string.history_alt_normal);
        }else {
            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state1.setText(R.string.history_alt_unusual);
        }




        holder.setText(R.id.value2, bean.getUrea_nitrogen() == 0 ? "--" : String.valueOf(bean.getUrea_nitrogen()));
        TextView state2 = (TextView) holder.getView(R.id.state2);
        // Urea nitrogen is normal from 1.8 to 6.8 inclusive.
        if(bean.getUrea_nitrogen() >= 1.8 && bean.getUrea_nitrogen() <=6.8) {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state2.setText(R.string.history_alt_normal);
        }else {
            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state2.setText(R.string.history_alt_unusual);
        }

        holder.setText(R.id.value3, bean.getUric_acid() == 0 ? "--" : String.valueOf(bean.getUric_acid()));
        TextView state3 = (TextView) holder.getView(R.id.state3);
        // A value counts as normal if any one of these holds: under 60 with sex 1 in 149–417;
        // under 60 with another sex in 89–357; 60 or over with sex 1 in 250–476; or 60 or over
        // with another sex in 190–434. For example, 300 is normal for everyone.
        if((HealthDataInjector.getInstance().getCurrentMember().getAgeInteger() < 60  && ((HealthDataInjector.getInstance().getCurrentMember().getSex() == 1
                && bean.getUric_acid() >= 149 && bean.getUric_acid() <= 417) || (HealthDataInjector.getInstance().getCurrentMember().getSex() != 1 && bean.getUric_acid() >= 89 && bean.getUric_acid() <= 357)))
                || (HealthDataInjector.getInstance().getCurrentMember().getAgeInteger() >= 60 && HealthDataInjector.getInstance().getCurrentMember().getSex() == 1 && bean.getUric_acid() >= 250 && bean.getUric_acid() <=476)
                || (HealthDataInjector.getInstance().getCurrentMember().getAgeInteger() >= 60 && HealthDataInjector.getInstance().getCurrentMember().getSex() != 1 && bean.getUric_acid() >= 190 && bean.getUric_acid() <=434)) {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
            state3.setText(R.string.history_alt_normal);
        }else {
            state3.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
            state3.setText(R.string.history_alt_unusual);
        }



    }
}
