/*
 * Displays one month of report data at a time in views borrowed from HealthReportActivity, caching
 * each month's list under time.getYYYYMM(). setDate picks the month and renders it from the cache.
 * When nothing is cached, it calls the abstract getData(), whose subclass loads the data and hands
 * it to setData(list). That stores the list and renders again. setDate must run first, since time
 * is null until then.
 */
package com.norravex.business.health.device.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norravex.business.health.device.adapter.TestReportAdapter;
import com.norravex.business.health.info.activity.HealthReportActivity;
import com.norravex.kits.utils.CustomTimeUtils;
import com.norravex.widget.HistoryChatView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class BaseReportHolder<T> {
    public HashMap<String,List<T>> map;
    protected HistoryChatView chat;
    protected ListView listView;
    private View empty;
    protected Activity activity;
    public TextView hint;
    protected TestReportAdapter statisticAdapter;
    public View foot;
    protected RadioGroup radio;
    protected CustomTimeUtils time;

    public BaseReportHolder(HealthReportActivity activity){
        this.activity = activity;
        listView = activity.list;
        chat = activity.chat;
        empty = activity.empty;
        radio = activity.radio;
        foot = activity.foot;
        hint = activity.hint;
        statisticAdapter = new TestReportAdapter(activity);
        activity.viewHolder.statisticList.setAdapter(statisticAdapter);
        map = new HashMap<>();
    }

    protected abstract void statistics(List<T> list);

    public abstract void getData();

    protected abstract void setList(List<T> list);
    protected abstract void setChat(List<T> list);

    /**
     * Cache lookup by month key; returns null for a month that was never loaded.
     */
    protected List<T> getData(String str){
        return map.get(str);
    }

    /**
     * Caching even an empty list marks the month as loaded, so rendering it again does not trigger
     * another fetch.
     */
    protected void setData(List<T> list){
        map.put(time.getYYYYMM(),list);
        setData();
    }

    /**
     * Formats epoch milliseconds with the pattern yyyy/MM/dd HH:mm in the default locale.
     */
    public static String getDate(long time){
        Date date = new Date(time);
        DateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        return formatter.format(date);
    }

    private void setData(){
        List<T> list = map.get(time.getYYYYMM());
        // setList and setChat receive the raw cached value, so subclasses must accept null for a
        // month not yet loaded.
        setList(list);
        setChat(list);

        // Null means never loaded, while an empty list means loaded with no records; only null
        // triggers a fetch.
        if (list == null){//没有检测数据去后台加载数据
            getData();
        }
        list = (list == null) ? new ArrayList<>() : list;
        isEmpty();
        statistics(list);
    }

    public void setDate(Calendar calendar) {
        time = CustomTimeUtils.getInstance(calendar.getTimeInMillis());
        setData();
    }

    public void isEmpty() {
        List<T> list = map.get(time.getYYYYMM());
        // The empty view shows only when the month has no records and the chart is visible; in
        // every other case it is hidden.
        empty.setVisibility(((list == null || list.size() == 0) && chat.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
    }
}
