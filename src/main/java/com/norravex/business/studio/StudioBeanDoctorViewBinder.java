/*
 * Renders one doctor row in the studio info list and decides where a tap on that row leads.
 * onBindViewHolder fills the badge, avatar, name, position, "for you" marker and
 * hospital/department line. It then installs a click listener that reads the owning activity's
 * isUser, mDoctorBean and mStudioBean when the row is tapped. Patient viewers always open the
 * public doctor page. Doctor viewers navigate only when the colleague rules allow it; those rules
 * treat the first entry of getDoctorDtos as the owner.
 */
package com.norravex.business.studio;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.entity.DoctorEntity;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class StudioBeanDoctorViewBinder extends ItemViewBinder<DoctorEntity, StudioBeanDoctorViewBinder.ViewHolder> {

    /**
     * Read inside the click listener, so the routing reflects the activity's state when the row is
     * tapped, not when it was bound.
     */
    StudioInfoActivity mActivity;

    public StudioBeanDoctorViewBinder(StudioInfoActivity activity) {
        mActivity = activity;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent here; the RecyclerView adds the row itself.
        View root = inflater.inflate(R.layout.list_item_studio_info_doctor, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final DoctorEntity item) {
        ViewHelper helper = new ViewHelper(holder.itemView);
        // A value of 0 hides the badge, and any other value shows it.
        helper.setVisibility(R.id.tag2, item.getIsExpert() != 0 ? View.VISIBLE : View.GONE);
        // Only 1 gets the expert icon; for example, 2 shows the badge with the other icon.
        helper.setImageResource(R.id.tag2, item.getIsExpert() == 1 ? R.mipmap.ic_follow_up_expert : R.mipmap.ic_follow_up_expert_less);
        GlideUtils.setUserHeadImage((ImageView) helper.getView(R.id.image), item.getHeadImageUrl());
        helper.setText(R.id.name, item.getNickName());
        helper.setText(R.id.position, item.getPositionName());
        helper.setVisibility(R.id.iv_foryou, item.isForYou ? View.VISIBLE : View.GONE);
        // Joins the hospital and department names with two spaces, e.g. "City Hospital
        // Cardiology".
        helper.setText(R.id.about, item.getHospitalDto().getName() + "  " + item.getDepartmentDto().getName());
        // A new listener is set on every bind, so a recycled row always routes for its current
        // item.
        helper.setRootOnClickListener(v -> {
            if (!mActivity.isUser) {
                // A doctor may open a member's page only as the owner viewing another member,
                // or as a joined member viewing the owner (the first doctor in the list).
                boolean isColleage = mActivity.mDoctorBean.getId() == mActivity.mStudioBean.getDoctorDtos().get(0).getId() && mActivity.mDoctorBean.getId() != item.getId();
                // For example, a joined viewer with id 7 in a studio owned by id 3 gets true when
                // tapping doctor 3, but tapping doctor 5 leaves the first rule's result.
                if (mActivity.mStudioBean.getHasJoin() == 1
                        && mActivity.mDoctorBean.getId() != item.getId()
                        && item.getId() == mActivity.mStudioBean.getDoctorDtos().get(0).getId()) {
                    isColleage = true;
                }
                // When neither rule matches, the tap does nothing.
                if (isColleage) {
                    // Started with request code 10, so the activity can receive a result when the
                    // detail page closes.
                    ARouter.getInstance()
                            .build("/doctor/studio_doctor_info")
                            .withParcelable("doctor", item)
                            .withInt("workshopId", mActivity.mStudioBean.getId())
                            .withBoolean("isOwner", mActivity.mDoctorBean.getId() == mActivity.mStudioBean.getDoctorDtos().get(0).getId())
                            .navigation(mActivity, 10);
                }
            } else {
                // The public page receives only the doctor id, with no studio context.
                ARouter.getInstance()
                        .build("/user/home/doctor_detail")
                        .withInt("doctorId", item.getId())
                        .navigation();
            }
        });
    }

    /**
     * Holds no view references; each bind looks its views up again through ViewHelper.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
