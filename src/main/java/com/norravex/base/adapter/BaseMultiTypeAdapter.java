/*
 * Keeps rows in an Items list that is both this adapter's own data and the list handed to
 * MultiTypeAdapter, so add and remove change what is displayed. Subclasses register their item
 * binders in doRegisterViewBinder, which the constructor calls before setItems.
 */
package com.norravex.base.adapter;

import android.content.Context;
import android.content.res.Resources;

import com.norravex.kits.BaseApp;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public abstract class BaseMultiTypeAdapter extends MultiTypeAdapter implements IBaseAdapter {
    private Context mContext;
    private Items mDatas;

    public BaseMultiTypeAdapter(Context context) {
        this.mDatas = new Items();
        mContext = context;
        // Called from the constructor, so a subclass's override runs before that subclass's own
        // field initialisers and constructor body.
        doRegisterViewBinder();
        setItems(mDatas);
    }

    @Override
    public void add(int location, Object t) {
        // A location equal to the size appends; anything outside 0..size is ignored, as is a null
        // item.
        if (location < 0 || location > mDatas.size()) {
            return;
        }
        if (t != null) {
            getDataList().add(location, t);
            notifyItemInserted(location);
        }
    }

    @Override
    public void add(Object t) {
        add(mDatas.size(), t);
    }

    @Override
    public void add(List list) {
        // After setItems in the constructor, getItems() is the same list as mDatas, so start is
        // the index of the first appended row. For example, with 3 rows and 2 added, rows 3 and 4
        // are announced.
        int start = getItems().size();
        getDataList().addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public void clear() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    protected abstract void doRegisterViewBinder();

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Items getDataList() {
        return mDatas;
    }

    @Override
    public Resources getResouce() {
        return BaseApp.getApp().getResources();
    }

    @Override
    public boolean isEmpty() {
        return mDatas == null || mDatas.isEmpty();
    }

    @Override
    public void remove(int location) {
        if (location < 0 || location >= mDatas.size()) {
            return;
        }
        mDatas.remove(location);
        notifyDataSetChanged();

    }

    @Override
    public void remove(Object t) {
        if (t == null) {
            return;
        }
        getDataList().remove(t);
        notifyDataSetChanged();
    }
}
