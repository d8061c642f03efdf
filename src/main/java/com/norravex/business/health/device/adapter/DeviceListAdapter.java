/*
 * Binds a list of DeviceBean items to rows of one layout, each row showing an icon, the device's
 * Chinese name and a hint line. convert reads the bean's id once and uses it both to pick the icon
 * through getDisplaySrc and to choose between two hint strings. A new id therefore needs a case in
 * both places to get its own icon and its own hint.
 */
package com.norravex.business.health.device.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.DeviceBean;

import java.util.List;

public class DeviceListAdapter extends BbAdapter<DeviceBean> {

    public DeviceListAdapter(Context context, List<DeviceBean> deviceBeans) {
        super(context, deviceBeans, new int[]{R.layout.list_item_device_list});
    }

    /**
     * Five ids (blood routine, ALT, electrolyte, renal function, pain) get the fixed hint3 text.
     * Every other id gets hint1 formatted with the device name, so a weight-scale bean gets hint1
     * with its getDeviceZH value inserted.
     */
    @Override
    public void convert(ViewHolder holder, DeviceBean device) {
        int id = device.getId();
        holder.setImageResource(R.id.image, getDisplaySrc(id));
        holder.setText(R.id.text, device.getDeviceZH());
        if (id == DeviceBean.BLOOD_ROUTINE || id == DeviceBean.ALT || id == DeviceBean.ELECTROLYTE || id == DeviceBean.RENAL_FUNCTION || id == DeviceBean.PAIN) {
            holder.setText(R.id.hint, holder.getString(R.string.bind_device_item_hint3));
        } else {
            holder.setText(R.id.hint, holder.getString(R.string.bind_device_item_hint1, device.getDeviceZH()));
        }
    }

    /**
     * Maps a device id to its selector drawable. An id with no case falls through to the
     * weight-scale drawable instead of failing, so an unknown device shows the scale icon.
     */
    public int getDisplaySrc(int id) {
        switch (id) {
            case DeviceBean.WEIGHT_SCALE:
                return R.drawable.sel_device_scale;
            case DeviceBean.BLOOD_PRESSURE:
                return R.drawable.sel_device_blood_pressure;
            case DeviceBean.BLOOD_SUGAR:
                return R.drawable.sel_device_blood_sugar;
            case DeviceBean.BLOOD_OXYGEN:
                return R.drawable.sel_device_blood_oxygen;
            case DeviceBean.HEART_RATE:
                return R.drawable.sel_device_heart_rate;
            case DeviceBean.TK_ECG:
                return R.drawable.sel_device_ecg;
            case DeviceBean.UA:
                return R.drawable.sel_device_ua;
            case DeviceBean.HDL:
                return R.drawable.sel_device_blood_fat;
            case DeviceBean.BREATHE:
                return R.drawable.sel_device_breathe;
            case DeviceBean.ROUTINE_URINE_TEST:
                return R.drawable.sel_device_uric;
            case DeviceBean.BLOOD_ROUTINE:
                return R.drawable.sel_device_cbc;
            case DeviceBean.ALT:
                return R.drawable.sel_device_alt;
            case DeviceBean.RENAL_FUNCTION:
                return R.drawable.sel_device_bun;
            case DeviceBean.ELECTROLYTE:
                return R.drawable.sel_device_electrolyte;
            case DeviceBean.PAIN:
                return R.drawable.sel_device_pain;
        }

        return R.drawable.sel_device_scale;
    }
}
