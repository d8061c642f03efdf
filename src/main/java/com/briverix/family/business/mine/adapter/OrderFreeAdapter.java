/*
 * Binds each free-consultation order to a row with the member name, completion status, a fixed
 * service label, the disease description, the purchase time and the order number. Tapping an
 * unfinished order opens a chat with the order's doctor through RongForwordHelper, and tapping a
 * completed one does nothing.
 */
package com.briverix.family.business.mine.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.briverix.family.R;
import com.briverix.family.business.rongyun.RongForwordHelper;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.FollowUpBean;
import com.norravex.kits.utils.viewhelper.ViewHelper;

/**
 * 公益问诊
 */
public class OrderFreeAdapter extends BaseListAdapter<FollowUpBean> {
    public OrderFreeAdapter(Context context) {
        super(context, R.layout.item_order_free);
    }

    @Override
    public void convert(ViewHolder holder, int position, FollowUpBean data) {
        // As in the other order lists, status code 8 picks the completed label and color. An empty
        // or null description is shown as the placeholder text instead of a blank field.
        new ViewHelper(holder.itemView)
                .setText(R.id.tv_name, data.getMember().getDisplayDec())
                .setVisibility(R.id.view_top, position == 0)
                .setText(R.id.tv_status, data.getOrderStatus() == 8 ? "已完成" : "未完成")
                .setTextColor(R.id.tv_status,
                        getContext().getResources().getColor(data.getOrderStatus() == 8 ? R.color.health_self_test_light: R.color.color_fb6767))
                .setText(R.id.tv_service, "服务：公益问诊")
                .setText(R.id.tv_disease_desc, "病情描述：" + (TextUtils.isEmpty(data.getDiseaseDesc()) ? "暂无":data.getDiseaseDesc()))
                .setText(R.id.tv_time, "购买时间：" + data.getFormatTime())
                .setRootOnClickListener(view -> {
                    if (data.getOrderStatus() != 8) {
                        // The chat target is the doctor's chat user id and nickname from the
                        // order's DoctorDto, and the order itself is passed along.
                        RongForwordHelper.toWordChatAcitivty(mContext
                                , data.getDoctorDto().getRyUserId()
                                , data.getDoctorDto().getNickName()
                                , data);
                    }
                })
                .setText(R.id.tv_number, "订单号：" + data.getOrderNumber());
    }
}
