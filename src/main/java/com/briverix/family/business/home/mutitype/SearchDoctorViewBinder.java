/*
 * Binds each DoctorEntity search result into a team-member style row showing the avatar, name,
 * title, hospital, department and an expert badge, and opens the doctor detail route when tapped.
 * The row is inflated once per holder, and every bind resets every field because holders are
 * recycled between doctors.
 */
package com.briverix.family.business.home.mutitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.DoctorEntity;
import com.norravex.glide.GlideApp;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class SearchDoctorViewBinder extends ItemViewBinder<DoctorEntity, SearchDoctorViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(ViewHolder holder, DoctorEntity doctor) {
                // tv_work_studio exists in the shared team-member layout but is always hidden in
                // search results.
                new ViewHelper(holder.itemView)
                .setVisibility(R.id.tv_work_studio, false)
                .setVisibility(R.id.iv_expert, doctor.getIsExpert() != 0)
                .setImageResource(R.id.iv_expert, doctor.getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less)
                .setText(R.id.tv_name, doctor.getNickName())
                .setText(R.id.tv_title, doctor.getPositionName())
                .setText(R.id.tv_hospital_name, doctor.getHospitalName() + "  " + doctor.getDepartmentName())
                .performViewGetter(R.id.iv_head, (view, helper) -> {
                    // Glide loads the avatar URL into iv_head using the view's own context, so the
                    // request is tied to the hosting screen's lifecycle.
                    GlideApp.with(((ImageView) view).getContext()).load(doctor.getHeadImageUrl()).into((ImageView) view);
                }).setRootOnClickListener(view ->
                        ARouter.getInstance()
                                .build("/user/home/doctor_detail")
                                .withInt("doctorId", doctor.getId())
                        .navigation());
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row uses the team-member item layout, which supplies every view id the bind step
        // writes to.
        View view = inflater.inflate(R.layout.app2_item_search_team_member, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
