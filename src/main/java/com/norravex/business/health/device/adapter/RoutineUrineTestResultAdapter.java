/*
 * Lists the detail entries of one urine test result, showing each entry's name and recorded value
 * in list_item_routine_urine_test_result.
 */
package com.norravex.business.health.device.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.entity.RoutineUrineTestBean;

/**
 * 尿常规检测结果：每一格显示一项指标的名称和检测值
 */
public class RoutineUrineTestResultAdapter extends BbAdapter<RoutineUrineTestBean.DetailDataBean> {

    public RoutineUrineTestResultAdapter(Context context, RoutineUrineTestBean bean) {
        // The rows come directly from bean.getDetail_data(), so the bean passed in must not be
        // null.
        super(context, bean.getDetail_data(), new int[]{R.layout.list_item_routine_urine_test_result});
    }

    @Override
    public void convert(ViewHolder holder, RoutineUrineTestBean.DetailDataBean data) {
        holder.setText(R.id.name, data.getCname());
        holder.setText(R.id.value, data.getRecord_detail_value());
    }
}
