/*
 * Binds each City to one row of the province list by writing only its name into the R.id.name
 * view.
 */
package com.norravex.business.city;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.city.model.City;

/**
 * 城市选择页左侧的省份列表，选中行由 ListView 的选中状态标出
 */
public class ProvinceAdapter extends BbAdapter<City> {

    public ProvinceAdapter(Context context) {
        super(context, R.layout.list_item_province);
    }

    @Override
    public void convert(ViewHolder viewHolder, City data) {
        viewHolder.setText(R.id.name, data.name);
    }
}
