/*
 * A white bar shows one month or one day, with minus and plus arrows that step the shown period
 * back or forward. A single Calendar holds the period. Each arrow click shifts it by a month or a
 * day according to data_type, rewrites the label, passes the Calendar to the listener and then
 * rechecks whether the plus arrow may be enabled. The format comes from the date_type attribute at
 * construction and can be changed later through setDataType.
 */
package com.norravex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.norravex.R;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.kits.utils.DimenUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class HistoryDateView extends FrameLayout {
    /**
     * Any other data_type value leaves the label text unchanged and stops the arrows from moving
     * the date.
     */
    public static final int YYYY_MM = 0;
    public static final int YYYY_MM_DD = 1;
    private ImageView left;
    private TextView date;
    private ImageView right;

    /**
     * Starts at the current moment and is changed in place, so the listener gets this same
     * instance on every change.
     */
    private Calendar time;
    private int data_type;
    private OnDateChangeListener listener;

    public HistoryDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private String getYYYYMM() {
        return time.get(Calendar.YEAR) + "-" + CustomTextUtils.addPrefixZero(time.get(Calendar.MONTH) + 1);
    }

    private String getYYYYMMDD() {
        return time.get(Calendar.YEAR) + "-" +
                CustomTextUtils.addPrefixZero(time.get(Calendar.MONTH) + 1) + "-" +
                CustomTextUtils.addPrefixZero(time.get(Calendar.DAY_OF_MONTH));
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built and every field stays null.
        if (isInEditMode()) return;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HistoryDateView);
        data_type = ta.getInt(R.styleable.HistoryDateView_date_type, 0);
        ta.recycle();

        time = Calendar.getInstance();

        setBackgroundResource(R.color.white);

        initWidget(context);

        setDataType(data_type);
    }

    private void initWidget(Context context) {
        int padding = DimenUtil.dip2px(15);

        left = new ImageView(context);
        left.setId(View.generateViewId());
        left.setId(View.NO_ID);
        left.setImageResource(R.drawable.sel_history_minus_icon);
        // The outer edge gets five times the base padding, which widens the touch area toward the
        // bar's edge.
        left.setPadding(padding * 5, padding, padding, padding);
        // throttleFirst passes the first tap and drops any further taps within the next second.
        RxView.clicks(left).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onClick(left));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(left, params);


        date = new TextView(context);
        date.setTextColor(context.getResources().getColor(R.color.history_date_font));
        date.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_history_date));

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(date, params);

        right = new ImageView(context);
        right.setId(View.generateViewId());
        // Disabled while time still holds the present period; onClick enables it once the shown
        // period differs from the current one.
        right.setEnabled(false);
        right.setImageResource(R.drawable.sel_history_plus_icon);
        right.setPadding(padding, padding, padding * 5, padding);
        RxView.clicks(right).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onClick(right));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END|Gravity.CENTER_VERTICAL;
        addView(right, params);
    }

    private void onClick(View v) {
        CustomTimeUtils calendar = CustomTimeUtils.getInstance();
        if (v.getId() == left.getId()) {
            if (data_type == YYYY_MM) {
                // Calendar.add clamps the day: stepping back one month from day 31 into a 30-day
                // month lands on day 30.
                time.add(Calendar.MONTH, -1);
            } else if (data_type == YYYY_MM_DD) {
                time.add(Calendar.DATE, -1);
            }
            setData();
        } else if (v.getId() == right.getId()) {
            if (data_type == YYYY_MM) {
                time.add(Calendar.MONTH, 1);
            } else if (data_type == YYYY_MM_DD) {
                time.add(Calendar.DATE, 1);
            }
            setData();
        }
        // Runs after either arrow. The plus arrow is disabled whenever the shown string equals the
        // one CustomTimeUtils gives for the same format, so stepping forward into the current
        // period disables it again.
        if (data_type == YYYY_MM) {
            right.setEnabled(!getYYYYMM().equals(calendar.getYYYYMM()));
        } else if (data_type == YYYY_MM_DD) {
            right.setEnabled(!getYYYYMMDD().equals(calendar.getYYYYMMDD()));
        }
    }

    private void setData() {
        if (data_type == YYYY_MM) {
            date.setText(getYYYYMM());
        } else if (data_type == YYYY_MM_DD) {
            date.setText(getYYYYMMDD());
        }
        // Gets the shared Calendar, not a copy.
        if(listener!=null){
            listener.change(time);
        }
    }

    public int getDay() {
        return time.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the length of the shown month: day 1 rolled back one day wraps within that month, so
     * a 30-day month gives day 30 and returns 30.
     */
    public int getDaysByYearMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, getYear());
        calendar.set(Calendar.MONTH, getMonth() - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public int getMonth() {
        return time.get(Calendar.MONTH) + 1;
    }

    public int getYear() {
        return time.get(Calendar.YEAR);
    }

    /**
     * Changes only the format and the label; unlike setData it neither notifies the listener nor
     * updates the plus arrow.
     */
    public void setDataType(int data_type) {
        this.data_type = data_type;
        if (this.data_type == YYYY_MM) {
            date.setText(getYYYYMM());
        } else if (this.data_type == YYYY_MM_DD) {
            date.setText(getYYYYMMDD());
        }
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnDateChangeListener {
        void change(Calendar calendar);
    }
}
