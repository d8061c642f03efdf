/*
 * Binds the name, address and phone of each place, plus the straight-line distance from the last
 * location handed in.
 */
package com.briverix.family.adapter;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.briverix.family.R;
import com.norravex.base.adapter.BaseListAdapter;
import com.norravex.base.adapter.ViewHolder;
import com.norravex.entity.Pharmacy;
import com.norravex.kits.utils.NumUtil;

/**
 * 附近药店、体检机构列表：名称、地址、电话，以及与当前位置的距离
 * 收到定位之前不显示距离
 */
public class StorePharmacyAdapter extends BaseListAdapter<Pharmacy> {

    /**
     * Null until putLocationInfo is called; while it is null, every row shows an empty distance.
     */
    private AMapLocation location;

    public StorePharmacyAdapter(Context context) {
        super(context, R.layout.list_item_store_pharmacy);
    }

    /**
     * 保存当前位置，用于计算每一项的距离
     */
    public void putLocationInfo(AMapLocation location) {
        this.location = location;
        // Rebinding all rows makes the existing items pick up distances for the new position.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, int position, Pharmacy item) {
        holder.setText(R.id.name, item.name)
                .setText(R.id.address, item.address)
                .setText(R.id.phone, item.phone);
        if (location != null) {
            float[] results = new float[1];
            // Location.distanceBetween writes the distance in metres into results[0]; a
            // one-element array is enough because the bearings are not wanted.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), item.lat, item.lng, results);
            holder.setText(R.id.distance, NumUtil.toDistanceString(results[0]));
        } else {
            // Text is set in both branches, so a reused row never keeps another place's value.
            holder.setText(R.id.distance, "");
        }
    }
}
