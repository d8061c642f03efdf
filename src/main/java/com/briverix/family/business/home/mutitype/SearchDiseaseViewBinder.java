/*
 * Renders each DiseaseTagBean search hit as a plain text row and sends a tap to the follow-up list
 * route for that disease. It reuses the same simple text layout as the department rows, so the two
 * binders differ only in the bean type, the route and the extra key.
 */
package com.briverix.family.business.home.mutitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.entity.DiseaseTagBean;
import com.norravex.kits.utils.viewhelper.ViewHelper;

import me.drakeet.multitype.ItemViewBinder;

public class SearchDiseaseViewBinder extends ItemViewBinder<DiseaseTagBean, SearchDiseaseViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(SearchDiseaseViewBinder.ViewHolder holder, DiseaseTagBean diseaseTagBean) {
        // The click lambda captures the bean bound in this call. Because a recycled holder gets a
        // new listener on each bind, a tap always routes with the disease currently shown, under
        // the Parcelable key disease.
        new ViewHelper(holder.itemView)
                .setText(R.id.tv_name, diseaseTagBean.getName())
                .setRootOnClickListener(view ->
                        ARouter.getInstance()
                                .build("/user/home/followup_list")
                                .withParcelable("disease", diseaseTagBean)
                        .navigation());
    }

    @Override
    protected SearchDiseaseViewBinder.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The row is inflated unattached (false), and the RecyclerView adds it to the list itself.
        View view = inflater.inflate(R.layout.item_simple_textview, parent, false);
        return new SearchDiseaseViewBinder.ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
