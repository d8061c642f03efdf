package com.norravex.business.health.device.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.DeviceBean;

import java.util.List;

/**
 * Binds one DeviceBean per row using a single layout; the row's icon and hint both depend on the
 * device id.
 */
public class DeviceListAdapter extends BbAdapter<DeviceBean> {

    public DeviceListAdapter(Context context, List<DeviceBean> deviceBeans) {
        super(context, deviceBeans, new int[]{R.layout.list_item_device_list});
    }

    @Override
    public void convert(ViewHolder holder, DeviceBean device) {
        int id = device.getId();
        holder.setImageResource(R.id.image, getDisplaySrc(id));
        holder.setText(R.id.text, device.getDeviceZH());
        // Ids 41 to 45 share a fixed hint with no device name. Every other id gets a hint
        // formatted with its Chinese device name.
        if (id == 41 || id == 42 || id == 44 || id == 43 || id == 45) {
            holder.setText(R.id.hint, holder.getString(R.string.bind_device_item_hint3));
        } else {
            holder.setText(R.id.hint, holder.getString(R.string.bind_device_item_hint1, device.getDeviceZH()));
        }
    }

    /**
     * Maps a device id to its selector drawable. Any id outside 31 to 45 falls back to the scale
     * icon, so it looks the same as id 31.
     */
    public int getDisplaySrc(int id) {
        switch (id) {
            case 31:
                return R.drawable.sel_device_scale;
            case 32:
                return R.drawable.sel_device_blood_pressure;
            case 33:
                return R.drawable.sel_device_blood_sugar;
            case 34:
                return R.drawable.sel_device_blood_oxygen;
            case 35:
                return R.drawable.sel_device_heart_rate;
            case 36:
                return R.drawable.sel_device_ecg;
            case 37:
                return R.drawable.sel_device_ua;
            case 38:
                return R.drawable.sel_device_blood_fat;
            case 39:
                return R.drawable.sel_device_breathe;
            case 40:
                return R.drawable.sel_device_uric;
            case 41:
                return R.drawable.sel_device_cbc;
            case 42:
                return R.drawable.sel_device_alt;
            case 43:
                return R.drawable.sel_device_bun;
            case 44:
                return R.drawable.sel_device_electrolyte;
            case 45:
                return R.drawable.sel_device_pain;
        }

        return R.drawable.sel_device_scale;
    }
}
