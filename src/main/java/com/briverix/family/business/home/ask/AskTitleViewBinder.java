/*
 * Binds a section title row. It sets the text, shows a refresh control and icon only for the two
 * recommendation titles, and makes the "more" view navigate according to the title. The refresh
 * click reloads through AskMedActivity.getData when the row lives in that activity, and otherwise
 * posts an EventBus event for the hosting screen. All behaviour depends on the exact title text,
 * so these strings must match the ones the hosting screens add.
 */
package com.briverix.family.business.home.ask;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.common.UserInfoEvent;

import me.drakeet.multitype.ItemViewBinder;

public class AskTitleViewBinder extends ItemViewBinder<String, AskTitleViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tvUpdate;
        ImageView ivDoctorRecommend;
        ViewHolder(View v){
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
            tvUpdate = v.findViewById(R.id.tv_update);
            ivDoctorRecommend = v.findViewById(R.id.iv_recommend_doctors);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view  = inflater.inflate(R.layout.item_ask_title, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, String item) {
        holder.tv_title.setText(item);

        // Both branches set visibility explicitly because holders are recycled; without the else,
        // a reused row could keep the refresh control visible. item must not be null, since both
        // equals here and the String switch below throw on null.
        if (item.equals("推荐医生") || item.equals("推荐专家")) {
            holder.tvUpdate.setVisibility(View.VISIBLE);
            holder.ivDoctorRecommend.setVisibility(View.VISIBLE);
            holder.tvUpdate.setOnClickListener(v -> {
                // When the row's context is not an AskMedActivity, the click posts
                // UserInfoEvent.EXPERT_UPDATE instead of reloading directly.
                if (v.getContext() instanceof AskMedActivity)
                    ((AskMedActivity) v.getContext()).getData();
                else
                    EventBusUtils.post(UserInfoEvent.EXPERT_UPDATE);
            });
        }else{
            holder.tvUpdate.setVisibility(View.GONE);
            holder.ivDoctorRecommend.setVisibility(View.GONE);
        }
        // The title "医院" leads to the search screen. Any unmatched title leaves router null, so
        // tapping "more" does nothing.
        holder.itemView.findViewById(R.id.tv_more).setOnClickListener(v -> {
            Postcard router = null;
            switch (item){
                case "常见科室":
                    router = ARouter.getInstance().build("/user/home/department_list");
                    break;
                case "医院":
                    router = ARouter.getInstance().build("/user/home/search");
                    break;
                case "推荐医生":
                    router = ARouter.getInstance().build("/user/home/doctor_list");
                    break;
                case "推荐专家":
                    router = ARouter.getInstance().build("/user/home/expert_list");
                    break;
                default:
                    router = null;
                    break;
            }
            if (router!=null)
                router.navigation();
        });
    }
}
