/*
 * Binds a HospitalBean to one row of a multitype list: it fills the hospital name and centre
 * texts, loads the hospital icon through the Glide helper, and makes the whole row open the
 * hospital staff screen. The route path and the "bean" extra key match the ones HospitalActivity
 * declares and reads.
 */
package com.briverix.family.business.home.ask.countrycenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.HospitalBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.viewhelper.ViewHelper;
import com.norravex.widget.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class HospitalEntityViewBinder extends ItemViewBinder<HospitalBean, ViewHolder> {

    @Override
    protected void onBindViewHolder(ViewHolder holder, HospitalBean item) {
        ViewHelper viewHelper = new ViewHelper(holder.itemView);
        // Both the centre view and the tag view receive the hospital centre name.
        viewHelper.setText(R.id.tv_hospital_name, item.getName())
                .setText(R.id.tv_hospital_center, item.getHospitalCenterName())
                .setText(R.id.tv_hospital_tag, item.getHospitalCenterName())
                .setRootOnClickListener(listener -> {
                    // greenChannel skips ARouter interceptors for this jump; the bean is passed as
                    // a Parcelable and read back in HospitalActivity.onCreate.
                    ARouter.getInstance()
                            .build("/user/home/hospital_detail")
                            .greenChannel()
                            .withParcelable("bean",item)
                            .navigation();
                })
                .performViewGetter(R.id.iv_hospital_icon, (view,helper)->{
                    // The view at iv_hospital_icon must be a CircleImageView or this cast throws
                    // ClassCastException.
                    GlideUtils.setHospitalImage((CircleImageView) view,item.getImageUrl());
                });
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to the parent here, because the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.app2_item_hospital_view, parent, false);
        return new ViewHolder(view);
    }
}
