/*
 * Renders the departments section as one list item holding a nested four-column grid. Each
 * ViewHolder creates its grid adapter once, when it is built. onBindViewHolder only replaces that
 * adapter's data with the bound ArrayList, and each grid cell opens the doctor list route with its
 * DepartmentBean.
 */
package com.briverix.family.business.home.ask;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.entity.DepartmentBean;
import com.norravex.glide.GlideUtils;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Items arrive as a raw ArrayList, and the inner adapter treats each element as a DepartmentBean,
 * so the list must hold only those.
 */
public class AskSecitonViewBinder extends ItemViewBinder<ArrayList, AskSecitonViewBinder.ViewHolder>{
    static class ViewHolder extends RecyclerView.ViewHolder{
        RecyclerView recyclerView;
        ViewHolder(View v){
            super(v);
            recyclerView = v.findViewById(R.id.recycler_view_section);
            // With a span count of 4, ten departments fill three rows, the last holding two cells.
            recyclerView.setLayoutManager(new GridLayoutManager(v.getContext(),4));
            BaseListAdapter adapter = new BaseListAdapter<DepartmentBean>(v.getContext(), R.layout.list_item_home_department) {
                @Override
                public void convert(com.norravex.base.adapter.ViewHolder holder, int position, DepartmentBean item) {
                    GlideUtils.setDoctorHeadImage((ImageView)holder.getView(R.id.image), item.getImageUrl());
                    holder.setText(R.id.name, item.getName());
                    // The listener is set again on each convert, so a recycled cell navigates with
                    // its current item.
                    holder.itemView.setOnClickListener(view -> {
                        ARouter.getInstance().build("/user/home/doctor_list").withParcelable("department", item).navigation();
                    });
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view  = inflater.inflate(R.layout.item_ask_seciton, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Reuses the adapter built in the ViewHolder and swaps its contents, rather than creating a
     * new adapter on each bind.
     */
    @Override
    protected void onBindViewHolder(ViewHolder holder, ArrayList item) {
        ((BaseListAdapter)holder.recyclerView.getAdapter()).replace(item);
    }
}
