/*
 * Binds one grid cell per department, loading the icon through the doctor head-image loader and
 * showing the name.
 */
package com.briverix.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.briverix.family.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.DepartmentBean;
import com.norravex.glide.GlideUtils;

/**
 * 科室列表（四列宫格）：科室图标和名称
 * id 为 0 的是补齐最后一行的空白格，不显示内容
 */
public class DepartmentListAdapter extends BbAdapter<DepartmentBean> {

    public DepartmentListAdapter(Context context) {
        super(context, R.layout.list_item_home_department);
    }

    @Override
    public void convert(ViewHolder holder, DepartmentBean item) {
        ImageView image = holder.getView(R.id.image);
        // Placeholder cells must reset both views, because a reused cell may still show a real
        // department.
        if (item.getId() == 0) {
            // INVISIBLE rather than GONE keeps the cell's size, so the padded last row lines up
            // with the full rows.
            image.setVisibility(View.INVISIBLE);
            holder.setText(R.id.name, "");
            return;
        }
        image.setVisibility(View.VISIBLE);
        GlideUtils.setDoctorHeadImage(image, item.getImageUrl());
        holder.setText(R.id.name, item.getName());
    }
}
