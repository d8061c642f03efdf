/*
 * Renders one self-test answer per row. Each entry of the form {"n":"v"} is parsed into an index
 * and a value, and the value is formatted into the n-th answer template.
 */
package com.norravex.business.health.info.adapter;

import android.content.Context;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.base.adapter.StringAdapter;

public class HealthSelfTestAdapter extends StringAdapter {
    private String[] answer;

    public HealthSelfTestAdapter(Context context, String[] answer) {
        super(context, R.layout.list_item_health_self_test);
        this.answer = answer;
    }

    @Override
    public void convert(BbAdapter.ViewHolder viewHolder, String s) {
        // Strips the braces and quotes, then splits on the colon; for example, {"2":"5"} gives
        // index 2 and value "5", so answer[1] is formatted with "5".
        String[] answerS = s.replace("{", "").replace("}", "").replace("\"", "").split(":");
        int index = Integer.parseInt(answerS[0]);
        if (index > answer.length) {
            // 答案下标不在范围之内，用最大值
            index = answer.length;
        }

        viewHolder.setText(R.id.content, String.format(answer[index - 1], answerS[1]));
    }
}
