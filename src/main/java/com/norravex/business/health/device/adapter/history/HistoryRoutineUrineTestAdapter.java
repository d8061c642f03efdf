/*
 * Binds one routine urine test record per list row: a date, eleven value/state slot pairs and an
 * overall summary state. convert first blanks all eleven slots through resetSlots, then fills them
 * from the record's item list. Each item's Cname label is matched to a fixed slot, and the item's
 * state is coloured by the sign of its status. While filling, convert counts to-be-entered and
 * abnormal items, and those two counts choose the summary text. When the item list is null or
 * empty, it reads the record's eleven flat fields instead and marks every slot and the summary as
 * still to be entered.
 */
package com.norravex.business.health.device.adapter.history;

import android.content.Context;
import android.widget.TextView;

import com.norravex.R;
import com.norravex.base.adapter.BbAdapter;
import com.norravex.business.health.device.holder.BaseReportHolder;
import com.norravex.entity.DeviceRoutineUrineTestBean;
import com.norravex.kits.utils.CustomTextUtils;

import java.util.List;

/**
 * Row adapter whose rows all use one layout. That layout must contain date, state, value1 to
 * value11 and state1 to state11, because convert and resetSlots look up each of these ids.
 */
public class HistoryRoutineUrineTestAdapter extends BbAdapter<DeviceRoutineUrineTestBean> {

    /**
     * Passes the single row layout to BbAdapter as a one-element array, so every record is bound
     * by convert against the same set of views.
     */
    public HistoryRoutineUrineTestAdapter (Context context, List<DeviceRoutineUrineTestBean> data) {
        super(context, data, new int[]{R.layout.list_item_history_routine_urine_test});
    }

    @Override
    public void convert(ViewHolder holder, DeviceRoutineUrineTestBean data) {
        // The date comes from the record's createTime through BaseReportHolder.getDate and is
        // written whichever branch below runs.
        holder.setText(R.id.date, BaseReportHolder.getDate(data.getCreateTime()));
        // Blanking first matters because the switch below writes only the slots whose label
        // appears. A slot with no matching item then shows "--" in the to-be-entered colour,
        // rather than text or colour left from an earlier bind of this holder.
        resetSlots(holder);

        // Two data shapes are handled: a per-item list where each item carries its own status, and
        // the flat per-test fields read in the else branch.
        List<DeviceRoutineUrineTestBean.DataBean> dataList = data.getData();
        // Both a null list and a list of size 0 send the record to the flat-field branch below.
        if (null != dataList && dataList.size() > 0) {

            // Counts items whose status is negative, meaning they are still to be entered; any
            // nonzero count forces the to-be-entered summary.
            int firstCount = 0;
            // Counts items whose status is positive; it decides the summary only when firstCount
            // stayed zero.
            int unusualCount = 0;
            // Each item is handled on its own, so if two items share a label, the later one
            // overwrites that slot's value and state and both are counted. Example: statuses 0, -1
            // and 3 give firstCount 1 and unusualCount 1.
            for (DeviceRoutineUrineTestBean.DataBean item : dataList) {
                // A switch on a String fails on null, so getCname must not return null or this
                // throws NullPointerException. A label that matches no case is skipped: its slot
                // stays blank and it adds to neither counter.
                switch (item.getCname()) {
                    // Every case below follows the same three-way rule on status and differs only
                    // in the slot it writes. This label fills value1 and state1, and each later
                    // label fills the next numbered pair, up to value11 and state11.
                    case "白细胞":
                        holder.setText(R.id.value1, item.getResult());
                        TextView state1 = holder.getView(R.id.state1);
                        // Status 0 is normal: theme colour, normal text, and neither counter
                        // changes.
                        if (item.getStatus() == 0) {
                            state1.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state1.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            // A negative status, such as -1, marks the item as still to be entered
                            // and shows the edit prompt in the same colour that resetSlots uses.
                            firstCount++;
                            state1.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state1.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            // Any positive status, such as 1 or 5, counts as abnormal and is shown
                            // in red; only the sign matters, not the size.
                            unusualCount++;
                            state1.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state1.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "亚硝酸盐":
                        holder.setText(R.id.value2, item.getResult());
                        TextView state2 = holder.getView(R.id.state2);
                        if (item.getStatus() == 0) {
                            state2.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state2.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state2.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state2.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state2.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state2.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "尿胆原":
                        holder.setText(R.id.value3, item.getResult());
                        TextView state3 = holder.getView(R.id.state3);
                        if (item.getStatus() == 0) {
                            state3.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state3.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state3.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state3.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state3.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state3.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "蛋白质":
                        holder.setText(R.id.value4, item.getResult());
                        TextView state4 = holder.getView(R.id.state4);
                        if (item.getStatus() == 0) {
                            state4.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state4.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state4.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state4.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state4.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state4.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "酸碱度":
                        holder.setText(R.id.value5, item.getResult());
                        TextView state5 = holder.getView(R.id.state5);
                        if (item.getStatus() == 0) {
                            state5.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state5.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state5.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state5.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state5.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state5.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "潜血":
                        holder.setText(R.id.value6, item.getResult());
                        TextView state6 = holder.getView(R.id.state6);
                        if (item.getStatus() == 0) {
                            state6.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state6.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state6.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state6.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state6.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state6.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "比重值":
                        holder.setText(R.id.value7, item.getResult());
                        TextView state7 = holder.getView(R.id.state7);
                        if (item.getStatus() == 0) {
                            state7.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state7.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state7.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state7.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state7.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state7.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "葡萄糖":
                        holder.setText(R.id.value8, item.getResult());
                        TextView state8 = holder.getView(R.id.state8);
                        if (item.getStatus() == 0) {
                            state8.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state8.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state8.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state8.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state8.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state8.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "抗坏血酸":
                        holder.setText(R.id.value9, item.getResult());
                        TextView state9 = holder.getView(R.id.state9);
                        if (item.getStatus() == 0) {
                            state9.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state9.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state9.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state9.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state9.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state9.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "酮体":
                        holder.setText(R.id.value10, item.getResult());
                        TextView state10 = holder.getView(R.id.state10);
                        if (item.getStatus() == 0) {
                            state10.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state10.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state10.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state10.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state10.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state10.setText(R.string.history_alt_unusual);
                        }
                        break;
                    case "胆红素":
                        holder.setText(R.id.value11, item.getResult());
                        TextView state11 = holder.getView(R.id.state11);
                        if (item.getStatus() == 0) {
                            state11.setTextColor(mContext.getResources().getColor(R.color.history_theme_font));
                            state11.setText(R.string.history_alt_normal);
                        } else if (item.getStatus() < 0) {
                            firstCount++;
                            state11.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
                            state11.setText(R.string.history_routine_urine_test_edit);
                        } else {
                            unusualCount++;
                            state11.setTextColor(mContext.getResources().getColor(R.color.history_red_font));
                            state11.setText(R.string.history_alt_unusual);
                        }
                        break;
                }
            }

            // Items still to be entered take precedence over abnormal ones in the summary
            if (firstCount != 0) {
                holder.setText(R.id.state, R.string.history_routine_urine_test);
            } else {
                // Reached only when no item is pending. For example, counts of 0 and 2 show the
                // abnormal summary, while 0 and 0 show the normal one.
                if (unusualCount != 0) {
                    holder.setText(R.id.state, R.string.history_routine_urine_test_unusual);
                } else {
                    holder.setText(R.id.state, R.string.history_routine_urine_test_normal);
                }
            }
        } else {
            // With no item list there is no status to judge by, so the summary uses the same
            // to-be-entered text as when some item is pending.
            holder.setText(R.id.state, R.string.history_routine_urine_test);
            // Each flat field is shown as it is, unless CustomTextUtils.isBlank reports it blank,
            // in which case "--" is written. Each getter feeds one fixed slot, in order from
            // value1 to value11.
            holder.setText(R.id.value1, CustomTextUtils.isBlank(data.getWbc()) ? "--" : String.valueOf(data.getWbc()));
            // The state text here is always the edit prompt, whatever the value. Its colour stays
            // the to-be-entered colour from resetSlots, because this branch sets no colour.
            holder.setText(R.id.state1, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value2, CustomTextUtils.isBlank(data.getNitrite()) ? "--" : String.valueOf(data.getNitrite()));
            holder.setText(R.id.state2, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value3, CustomTextUtils.isBlank(data.getUrinary_calculus()) ? "--" : String.valueOf(data.getUrinary_calculus()));
            holder.setText(R.id.state3, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value4, CustomTextUtils.isBlank(data.getProtein()) ? "--" : String.valueOf(data.getProtein()));
            holder.setText(R.id.state4, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value5, CustomTextUtils.isBlank(data.getPh()) ? "--" : String.valueOf(data.getPh()));
            holder.setText(R.id.state5, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value6, CustomTextUtils.isBlank(data.getOccult_blood()) ? "--" : String.valueOf(data.getOccult_blood()));
            holder.setText(R.id.state6, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value7, CustomTextUtils.isBlank(data.getSpecific_gravity()) ? "--" : String.valueOf(data.getSpecific_gravity()));
            holder.setText(R.id.state7, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value8, CustomTextUtils.isBlank(data.getGrape_acid()) ? "--" : String.valueOf(data.getGrape_acid()));
            holder.setText(R.id.state8, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value9, CustomTextUtils.isBlank(data.getAscorbic_acid()) ? "--" : String.valueOf(data.getAscorbic_acid()));
            holder.setText(R.id.state9, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value10, CustomTextUtils.isBlank(data.getKetone()) ? "--" : String.valueOf(data.getKetone()));
            holder.setText(R.id.state10, R.string.history_routine_urine_test_edit);
            holder.setText(R.id.value11, CustomTextUtils.isBlank(data.getBilirubin()) ? "--" : String.valueOf(data.getBilirubin()));
            holder.setText(R.id.state11, R.string.history_routine_urine_test_edit);
        }
    }

    /**
     * Puts every value and state back to "--", in the to-be-entered colour, before a row is bound.
     */
    private void resetSlots(ViewHolder holder) {
        // valueIds and stateIds are parallel arrays: index i holds the value and state views of
        // slot i+1. Both must keep the same length and order, because the loop is bounded by
        // valueIds alone.
        int[] valueIds = {R.id.value1, R.id.value2, R.id.value3, R.id.value4, R.id.value5, R.id.value6,
                R.id.value7, R.id.value8, R.id.value9, R.id.value10, R.id.value11};
        int[] stateIds = {R.id.state1, R.id.state2, R.id.state3, R.id.state4, R.id.state5, R.id.state6,
                R.id.state7, R.id.state8, R.id.state9, R.id.state10, R.id.state11};
        for (int i = 0; i < valueIds.length; i++) {
            holder.setText(valueIds[i], "--");
            // The state view is fetched as a TextView because its colour is reset as well as its
            // text. Without the colour reset, a red or theme colour from a previous bind would
            // stay on a slot that has no matching item.
            TextView state = holder.getView(stateIds[i]);
            state.setTextColor(mContext.getResources().getColor(R.color.history_first_font));
            state.setText("--");
        }
    }
}
