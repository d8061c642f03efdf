/*
 * Binds one heart-rate record to a history row. It colors the state label by flag and fills in the
 * state text, the date from createTimeStamp, and the raw hRValue string.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.HeartRateBean;

import java.util.List;

public class HistoryHeartRateAdapter extends BbAdapter<HeartRateBean>
{

	public HistoryHeartRateAdapter(Context context, List<HeartRateBean> lists)
	{
		super(context, lists, R.layout.list_item_history_heart_rate);
	}

	@Override
	public void convert(ViewHolder holder, HeartRateBean bean)
	{
		TextView state=(TextView) holder.getView(R.id.state);
		// Flags 0 and 1 share the green color; every other flag, for example 2, gets the theme
		// color.
		if(bean.getFlag()==0 || bean.getFlag()==1){
			state.setTextColor(mContext.getResources().getColor(R.color.history_green_font));
		}else{
			state.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
		}
		holder.setText(R.id.state, bean.getState_());
		holder.setText(R.id.date, BaseReportHolder.getDate(bean.createTimeStamp));
		holder.setText(R.id.heart_rate, bean.hRValue);
	}
}
