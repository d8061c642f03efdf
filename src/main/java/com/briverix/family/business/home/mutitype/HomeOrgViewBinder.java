/*
 * Renders a home-list section listing hospital centers, one inflated row per HospitalBean in the
 * bound HomeOrg. Each bind empties the container and rebuilds every row, filling name, center and
 * image and wiring a tap to the hospital detail page; the holder's "more" view opens the full
 * center list. The row count equals the list size, so an empty list leaves the section with no
 * rows.
 */
package com.briverix.family.business.home.mutitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.HospitalBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeOrgViewBinder extends ItemViewBinder<HomeOrgViewBinder.HomeOrg, HomeOrgViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeOrg org) {
        // Holders are reused, so old rows must be removed first or each rebind would append
        // another full set.
        holder.llOrgContainer.removeAllViews();
        // One row per center; a tap opens that hospital's page.
        for (HospitalBean bean : org.getHospitalBeans()) {
            // Inflating with the container as parent but attachToRoot false gives the row the
            // container's layout params before addView attaches it.
            View row = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.app2_item_hospital_view, holder.llOrgContainer, false);
            new ViewHelper(row).setText(R.id.tv_hospital_name, bean.getName())
                    .setText(R.id.tv_hospital_center, bean.getHospitalCenterName())
                    .setText(R.id.tv_hospital_tag, bean.getHospitalCenterName())
                    .setRootOnClickListener(v -> ARouter.getInstance()
                            .build("/user/home/hospital_detail")
                            .greenChannel()
                            .withParcelable("bean", bean)
                            .navigation())
                    .performViewGetter(R.id.iv_hospital_icon, (view, helper) ->
                            GlideUtils.setHospitalImage((CircleImageView) view, bean.getImageUrl()));
            holder.llOrgContainer.addView(row);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.app2_item_home_org, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_org_container)
        LinearLayout llOrgContainer;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.fl_org_more)
        public void onViewClicked(View view) {
            ARouter.getInstance().build("/user/home/center_list").greenChannel().navigation();
        }
    }


    public static class HomeOrg {


        List<HospitalBean> hospitalBeans;

        public List<HospitalBean> getHospitalBeans() {
            // Returns a lazily created empty list when none was set, so onBindViewHolder can loop
            // without a null check.
            if (null == hospitalBeans)
                hospitalBeans = new ArrayList<>();
            return hospitalBeans;
        }

        public void setHospitalBeans(List<HospitalBean> hospitalBeans) {
            this.hospitalBeans = hospitalBeans;
        }
    }
}
