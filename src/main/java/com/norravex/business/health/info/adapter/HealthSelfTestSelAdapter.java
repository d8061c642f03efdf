/*
 * String adapter for the HealthSelfTestDialog grid: each item string is shown in the text view of
 * list_item_health_self_test_sel.
 */
package com.norravex.business.health.info.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.base.adapter.StringAdapter;

import java.util.List;

/**
 * HealthSelfTestDialog 宫格里的选项，每格显示一个数字
 */
public class HealthSelfTestSelAdapter extends StringAdapter {

    public HealthSelfTestSelAdapter(Context context, List<String> items) {
        super(context, items, R.layout.list_item_health_self_test_sel);
    }

    @Override
    public void convert(BbAdapter.ViewHolder viewHolder, String s) {
        // The string is shown exactly as given, with no formatting.
        viewHolder.setText(R.id.text, s);
    }
}
