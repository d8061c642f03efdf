/*
 * Base RecyclerView adapter that keeps a list of items, edits it through add, remove, clear and
 * replace, and refreshes the whole view with notifyDataSetChanged after each change. The list may
 * be null until getDataList creates an empty one. It also stores a click listener for subclasses
 * to call.
 */
package com.norravex.base.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norravex.kits.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * recycleview的列表适配器的基类，没有处理recycleview的一些列表操作，子类根据需求处理
 *
 * @param <T>
 */
public abstract class BaseSimpleListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IBaseAdapter<T> {
    protected Context mContext;
    protected List<T> mDataList;
    protected OnItemClickListener<T> mOnItemClickListener;

    @Override
    public void add(int location, T t) {
        // Inserting at index size appends; out-of-range indexes and null items are ignored.
        if (location < 0 || location > getDataList().size()) {
            return;
        }
        if (t != null) {
            getDataList().add(location, t);
            notifyDataSetChanged();
        }
    }

    @Override
    public void add(T t) {
        add(getDataList().size(), t);
    }

    @Override
    public void add(final List<T> list) {
        // Only this method and clear lock on the adapter, so the lock orders them against each
        // other but not against the unsynchronised methods.
        synchronized (BaseSimpleListAdapter.this) {
            if (list != null && list.size() > 0) {
                getDataList().addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clear() {
        synchronized (BaseSimpleListAdapter.this) {
            if (mDataList != null && mDataList.size() > 0) {
                mDataList.clear();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public List<T> getDataList() {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        return mDataList;
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public Resources getResouce() {
        return BaseApp.getApp().getResources();
    }

    @Override
    public boolean isEmpty() {
        return mDataList == null || mDataList.isEmpty();
    }

    @Override
    public void remove(int location) {
        if (mDataList == null) {
            return;
        }
        if (location < 0 || location >= mDataList.size()) {
            return;
        }
        mDataList.remove(location);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T t) {
        if (t == null) {
            return;
        }
        getDataList().remove(t);
        notifyDataSetChanged();
    }

    public void replace(List<T> list) {
        if (list != null) {
            // The given list replaces the current one by reference; a null list leaves the data
            // unchanged.
            mDataList = list;
            notifyDataSetChanged();
        }
    }

    public void setDataList(List<T> dataList) {
        // Unlike replace, this neither notifies the view nor rejects null. A null list reads as
        // empty through getItemCount and getDataList.
        this.mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public static interface OnItemClickListener<T> {
        public void onItemClick(int position, T t, View view);
    }
}
