/*
 * Binds a hospital record into a list row. On bind it loads the image through GlideUtils, sets the
 * name and hospital-center hint, and attaches a root click that opens the hospital detail route
 * with the whole record under "bean".
 */
package com.briverix.family.business.home.ask;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.HospitalBean;
import com.norravex.glide.GlideUtils;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class AskHospitalViewBinder extends ItemViewBinder<HospitalBean, AskHospitalViewBinder.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder{
        ViewHolder(View v){
            super(v);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view  = inflater.inflate(R.layout.list_item_home_hospital, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, HospitalBean item) {
        // setText returns the helper, which lets the name and hint calls below be chained.
        ViewHelper hd = new ViewHelper(holder.itemView);
        ImageView image = (ImageView)hd.getView(R.id.image); // 医院图片
        GlideUtils.setHospitalImage(image, item.getImageUrl());

        hd.setText(R.id.name, item.getName()).setText(R.id.hint,item.getHospitalCenterName()); // 医院名,标签(医院中心)

        // greenChannel() makes ARouter skip its interceptors for this navigation. withParcelable
        // requires a Parcelable, so HospitalBean must implement it.
        hd.setRootOnClickListener(view -> ARouter.getInstance()
                .build("/user/home/hospital_detail")
                .greenChannel()
                .withParcelable("bean", item)
                .navigation());
    }
}
