/*
 * Single-layout RecyclerView adapter that inflates one layout per row. It binds each row by
 * passing the holder, position and item to the subclass's convert, and forwards row clicks to the
 * OnItemClickListener inherited from BaseSimpleListAdapter.
 */
package com.norravex.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * recycleview的列表适配器的基类，处理了recycleview的一些列表操作，子类仅需要声明数据类型就可以
 */
public abstract class BaseListAdapter<T> extends BaseSimpleListAdapter<T> {
    private int mLayoutId;

    public BaseListAdapter(Context context, int layoutId) {
        this(context, new ArrayList<T>(), layoutId);

    }

    /**
     * The given list becomes the adapter's data without being copied, so changes made through the
     * adapter show up in the caller's list and the other way round.
     */
    public BaseListAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mDataList = data;
        this.mLayoutId = layoutId;
    }

    public BaseListAdapter(Context context, T[] data, int layoutId) {
        // The array's items are copied into a resizable list, so add, remove and clear work on
        // it.
        this(context, new ArrayList<>(Arrays.asList(data)), layoutId);
    }

    public abstract void convert(ViewHolder holder, int position, T t);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        // With a null or empty list, convert receives a null item instead of indexing past the
        // end.
        final T t = mDataList == null || mDataList.isEmpty() ? null : mDataList.get(position);

        holder.itemView.setOnClickListener((v) -> {
            // The adapter position is read at click time, so it stays correct after rows above are
            // inserted or removed. NO_POSITION, such as during a pending removal, drops the click.
            final int clickPosition = holder.getAdapterPosition();
            if (null != mOnItemClickListener && clickPosition != RecyclerView.NO_POSITION) {
                // The listener is set again on every bind. It reads both the current position
                // and the item at click time.
                final T clickedItem = mDataList == null || mDataList.isEmpty() ? null : mDataList.get(clickPosition);
                mOnItemClickListener.onItemClick(clickPosition, clickedItem, v);
            }
        });
        convert((ViewHolder) holder, position, t);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(mLayoutId, viewGroup, false);
        return new ViewHolder(itemView);
    }
}
