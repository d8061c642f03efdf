/*
 * Binds each category string into the row's name view. Which row is selected is left to the
 * ListView's own choice state, so the adapter keeps no selection.
 */
package com.briverix.family.adapter;

import android.content.Context;

import com.briverix.family.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.base.adapter.StringAdapter;

/**
 * 商城左侧的分类列表，每行一个分类名，选中行由 ListView 的选中状态标出
 */
public class StoreDeviceClassificationAdapter extends StringAdapter {

    public StoreDeviceClassificationAdapter(Context context) {
        super(context, R.layout.list_item_store_classification);
    }

    @Override
    public void convert(BbAdapter.ViewHolder holder, String name) {
        holder.setText(R.id.name, name);
    }
}
