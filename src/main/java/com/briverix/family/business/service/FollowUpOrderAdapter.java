/*
 * Binds each follow-up order to a list row: a time label, a delay note, the creation date, the
 * patient name and remark, a tap that opens the service detail route, and a nested list of the
 * order's doctors. That nested list gets a FollowUpOrderDoctorAdapter2 built from the order and
 * its status fields, which decide whether the row's contact buttons work.
 */
package com.briverix.family.business.service;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.FollowUpBean;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FollowUpOrderAdapter extends BaseListAdapter<FollowUpBean> {

    public FollowUpOrderAdapter(Context context) {
        super(context, R.layout.list_item_followup_order);
    }

    /**
     * time is in epoch milliseconds; a new formatter in the device's default locale is created on
     * each call.
     */
    private String getFormatTime(long time) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(new Date(time));
    }


    @Override
    public void convert(final ViewHolder helper, int position, FollowUpBean item) {
        String time;
        // A non-blank addtion containing a comma switches the label to the effective-day string
        // resource; otherwise the label is the creation time as year, month and day.
        if (!CustomTextUtils.isBlank(item.addtion) && item.addtion.contains(",")) {
            time = helper.itemView.getResources().getString(R.string.follow_up_list_time
                    , item.effective_day);
        } else {
            time = CustomTimeUtils.getInstance(item.getCreateTime()).getYYYYMMDD();
        }
        helper.setText(R.id.time, time);

        if (!TextUtils.isEmpty(item.getDelayContent())) {
            helper.setText(R.id.tv_delay_content, item.getDelayContent());
        } else {
            helper.setText(R.id.tv_delay_content, "--");
        }
        // Only the first row shows the top spacer.
        helper.setVisible(R.id.view_top, position == 0);
        helper.setText(R.id.date,
                getFormatTime(item.getCreateTime()));
        helper.setText(R.id.tv_askman,
                "问诊人：" + item.getMember().getName());
        helper.setText(R.id.tv_follow_name, item.getRemark());
        helper.itemView.setOnClickListener((View view) ->
                ARouter.getInstance().build("/user/service/service_detail")
                        .withParcelable("data", item)
                        .navigation());
        // The layout manager and adapter are replaced on every bind, so a recycled row never keeps
        // the previous order's doctors.
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(helper.getContext()));
        recyclerView.setAdapter(new FollowUpOrderDoctorAdapter2(mContext,
                item.getOrderItems(), item, item.getOrderStatus(),
                item.getOrderType(), item.getCheckStatus()));
    }

}
