/*
 * Adapter for pain level choices: each item uses list_item_detect_pain and shows the bean's icon
 * resource and title.
 */
package com.norravex.business.health.device.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.PainBean;

/**
 * 疼痛程度选择：每一格显示图标和名称
 */
public class DetectPainAdapter extends BbAdapter<PainBean> {

    public DetectPainAdapter(Context context) {
        // This constructor passes no item list, only the single layout.
        super(context, new int[]{R.layout.list_item_detect_pain});
    }

    @Override
    public void convert(ViewHolder holder, PainBean bean) {
        holder.setImageResource(R.id.icon, bean.icon);
        holder.setText(R.id.title, bean.title);
    }
}
