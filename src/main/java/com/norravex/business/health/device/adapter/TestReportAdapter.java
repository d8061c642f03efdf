/*
 * Shows one test-report row per TestReportBean, whose title and hint fields hold string resource
 * ids and whose three scores are shown as text. No list is passed to the base constructor here,
 * unlike the other adapters.
 */
package com.norravex.business.health.device.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.TestReportBean;

public class TestReportAdapter extends BbAdapter<TestReportBean> {

    public TestReportAdapter(Context context) {
        super(context, new int[]{R.layout.list_item_test_report});
    }

    @Override
    public void convert(ViewHolder holder, TestReportBean bean) {
        // A resource id of 0 means there is no text, so that view is not set. The title is
        // formatted with count as its argument.
        if (bean.title != 0) {
            holder.setText(R.id.title, bean.title, bean.count);
        }
        if (bean.hint1 != 0) {
            holder.setText(R.id.hint1, bean.hint1);
        }
        if (bean.hint2 != 0) {
            holder.setText(R.id.hint2, bean.hint2);
        }
        if (bean.hint3 != 0) {
            holder.setText(R.id.hint3, bean.hint3);
        }
        // All three scores are written on every row, turned into text by String.valueOf.
        holder.setText(R.id.score1, String.valueOf(bean.score1));
        holder.setText(R.id.score2, String.valueOf(bean.score2));
        holder.setText(R.id.score3, String.valueOf(bean.score3));
    }
}
