/*
 * Binds each consultation-service follow-up order to a list row. Each row shows the member name,
 * the completion status and its color, the service name, the remaining count, the amount, the
 * purchase time and the order number. The whole row is made clickable to open the service detail
 * screen with the order passed along. Every value is read from the FollowUpBean of that row, and
 * nothing is kept between rows.
 */
package com.briverix.family.business.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.FollowUpBean;
import com.norravex.kits.utils.StyledText;
import com.norravex.kits.utils.viewhelper.ViewHelper;

public class OrderAskMedAdapter extends BaseListAdapter<FollowUpBean> {
    public OrderAskMedAdapter(Context context) {
        super(context, R.layout.item_order_ask_med);
    }

    @Override
    public void convert(ViewHolder holder, int position, FollowUpBean data) {
        // The top spacer is visible only on the first row (position 0). Status code 8 selects the
        // completed label and the light color, and any other code falls to the unfinished label
        // and the red color.
        new ViewHelper(holder.itemView)
                .setText(R.id.tv_name, data.getMember().getDisplayDec())
                .setVisibility(R.id.view_top, position == 0)
                .setText(R.id.tv_status, data.getOrderStatus() == 8 ? "已完成" : "未完成")
                .setTextColor(R.id.tv_status,
                        getContext().getResources().getColor(data.getOrderStatus() == 8 ? R.color.health_self_test_light: R.color.color_fb6767))
                .setText(R.id.tv_service, "服务：" + data.getTradeName())
                .performViewGetter(R.id.tv_effect, (view, helper) -> {
                    // The count is built as styled text so that only the number takes the
                    // highlight color. Concatenating it with an empty string turns it into a
                    // string, so a count of 3 is placed as "3" between the prefix and the unit.
                    StyledText styledText = new StyledText();
                    styledText.append("剩余次数")
                            .appendForeground("" + data.getEffectiveCount(), Color.parseColor("#efa73b"))
                            .append("次");
                    ((TextView) view).setText(styledText);
                })
                .performViewGetter(R.id.tv_money, (view, helper) -> {
                    // The amount is appended as returned, without the empty-string conversion, and
                    // gets the same highlight.
                    StyledText styledText = new StyledText();
                    styledText.append("金额：")
                            .appendForeground(data.getMoney(), Color.parseColor("#efa73b"))
                            .append("元");
                    ((TextView) view).setText(styledText);
                })
                .setRootOnClickListener(view -> {
                    // The tapped order goes to the detail route as a Parcelable under the key
                    // "data", and the target screen reads it from that key.
                    ARouter.getInstance()
                            .build("/user/service/service_ask_detail")
                            .withParcelable("data", data)
                            .navigation();
                })
                .setText(R.id.tv_time, "购买时间：" + data.getFormatTime())
                .setText(R.id.tv_number, "订单号：" + data.getOrderNumber());
    }
}
