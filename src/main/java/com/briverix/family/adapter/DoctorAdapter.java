/*
 * Fills a doctor row from DoctorEntity and sets a click that routes to the detail page with the
 * doctor's id. The hospital, text, voice and video sub-objects are read without checks, so each
 * item needs all four present. Each price is shown as the raw value with "元" appended.
 */
package com.briverix.family.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.DoctorEntity;
import com.norravex.glide.GlideUtils;

/**
 * 医生列表：头像、专家标识、姓名、职称、医院科室、擅长和图文/语音/视频咨询价格
 * 点击打开医生主页
 */
public class DoctorAdapter extends BaseListAdapter<DoctorEntity> {

    public DoctorAdapter(Context context) {
        super(context, R.layout.list_item_doctor);
    }

    @Override
    public void convert(ViewHolder holder, int position, DoctorEntity item) {
        // The head image goes through the shared doctor head-image loader, the same one the
        // department icons use.
        GlideUtils.setDoctorHeadImage((ImageView) holder.getView(R.id.image), item.getHeadImageUrl());

        // isExpert 为 1 显示专家图标，其他非 0 值显示另一个图标，0 不显示
        holder.setVisible(R.id.tag, item.getIsExpert() != 0)
                .setImageResource(R.id.tag, item.getIsExpert() == 1 ?
                        R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less)
                .setText(R.id.name, item.getNickName())
                .setText(R.id.title, item.getPositionName())
                .setText(R.id.tv_hospital_name, item.getHospitalDto().getName() + "  " + item.getDepartmentName())
                .setText(R.id.presentations, mContext.getString(R.string.doctor_item_presentations, item.getRemark()))
                .setText(R.id.tv_word_price, item.getText().getPrice() + "元")
                .setText(R.id.tv_voice_price, item.getVoice().getPrice() + "元")
                .setText(R.id.tv_video_price, item.getVideo().getPrice() + "元");

        // The listener is replaced on every bind, so a reused row opens the doctor it currently
        // shows; the lambda captures this item's id.
        holder.itemView.setOnClickListener(view -> ARouter.getInstance()
                .build("/user/home/doctor_detail")
                .withInt("doctorId", item.getId())
                .navigation());
    }
}
