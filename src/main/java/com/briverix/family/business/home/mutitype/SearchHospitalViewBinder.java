/*
 * Presents each HospitalBean search result with its image and name and opens the hospital detail
 * route on tap. onCreateViewHolder inflates the hospital row layout once per holder, and
 * onBindViewHolder refreshes the image, the text and the click target on every reuse.
 */
package com.briverix.family.business.home.mutitype;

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

public class SearchHospitalViewBinder extends ItemViewBinder<HospitalBean, SearchHospitalViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(ViewHolder holder, HospitalBean item) {
        // GlideUtils.setHospitalImage fills iv_avatar from the bean's image URL. On tap,
        // greenChannel makes ARouter skip its navigation interceptors for this route, and the
        // whole bean goes across as the Parcelable extra bean.
        new ViewHelper(holder.itemView).performViewGetter(R.id.iv_avatar, (view, helper) -> GlideUtils.setHospitalImage(((ImageView) view), item.getImageUrl()))
                .setText(R.id.tv_name, item.getName())
                .setRootOnClickListener(view ->
                        ARouter.getInstance()
                                .build("/user/home/hospital_detail")
                                .greenChannel()
                                .withParcelable("bean", item)
                        .navigation());
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout must contain iv_avatar and tv_name, the two ids the bind step looks up.
        View view = inflater.inflate(R.layout.app2_item_search_hospital, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
