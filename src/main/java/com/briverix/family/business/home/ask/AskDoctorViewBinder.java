/*
 * Binds one doctor record into a row of a MultiType list. onCreateViewHolder inflates the row, and
 * onBindViewHolder fills the avatar, name, title, intro, expert badge, hospital and department
 * line, and three prices through a ViewHelper, then sends a tap to the doctor detail route. The
 * constructor's type flag only decides whether the price block appears.
 */
package com.briverix.family.business.home.ask;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.DoctorEntity;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class AskDoctorViewBinder extends ItemViewBinder<DoctorEntity, AskDoctorViewBinder.ViewHolder> {
    /**
     * Any value other than 1 sets price_container to GONE, so the row collapses instead of leaving
     * blank space.
     */
    private int mType; // 为1时显示价格

    public AskDoctorViewBinder(int type){
        this.mType = type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        ViewHolder(View v){
            super(v);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view  = inflater.inflate(R.layout.list_item_doctor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, DoctorEntity item) {
        // A new ViewHelper wraps itemView on every bind, and all view lookups go through it rather
        // than through holder fields.
        ViewHelper hd = new ViewHelper(holder.itemView);

        ImageView image = (ImageView)hd.getView(R.id.image); // 医生头像
        GlideUtils.setDoctorHeadImage(image, item.getHeadImageUrl());

        hd.setVisibility(R.id.price_container,mType == 1 ? View.VISIBLE:View.GONE);

        // trim() is called directly on the nickname and the position name, so these getters must
        // not return null.
        hd.setText(R.id.name, item.getNickName().trim()); // 姓名
        hd.setText(R.id.title, item.getPositionName().trim()); // 职称

        hd.setText(R.id.presentations, hd.getContext().getString(R.string.doctor_item_presentations, item.getRemark()));

        // Visibility and icon are chosen separately: any nonzero isExpert shows the tag, but only
        // 1 picks the expert icon. For example, 2 shows the tag with ic_follow_up_expert_less.
        hd.setVisibility(R.id.tag, // 是否专家
               item.getIsExpert() != 0 ? View.VISIBLE:View.GONE);
        hd.setImageResource(R.id.tag, item.getIsExpert() == 1 ?
                R.mipmap.ic_follow_up_expert:R.mipmap.ic_follow_up_expert_less);

        // The chain dereferences getHospitalDto, getText, getVoice and getVideo, so none may be
        // null. Prices are joined with "元" as they are, so a price of 30 shows "30元".
        hd.setText(R.id.tv_hospital_name, item.getHospitalDto().getName().trim() + "  " + item.getDepartmentName()) // 医院名科室名
            .setText(R.id.tv_word_price, item.getText().getPrice() + "元")
            .setText(R.id.tv_voice_price, item.getVoice().getPrice() + "元")
            .setText(R.id.tv_video_price, item.getVideo().getPrice() + "元");

        // The listener captures this bind's item, so a recycled row's listener is replaced on its
        // next bind. The doctor's id travels as the int extra "doctorId".
        holder.itemView.setOnClickListener(view -> {
                    ARouter.getInstance()
                            .build("/user/home/doctor_detail")
                            .withInt("doctorId", item.getId()).navigation();
                }
            );
    }
}
