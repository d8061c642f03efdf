package com.norravex.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持点击事件的通用的RecylerView适配器，适合于单一布局，精简代码
 * <P>
 * 使用说明：<br>
 * 1、在BBRecylerAdapter的子类(或者匿名内部类)中重载convert()方法，进行赋值 <br>
 * 2、构造函数 <br>
 * 3、isItemClickEnable() 设置是否启用点击事件<br>
 * 4、onItemClick() 处理点击事件<br>
 */
public abstract class BBRecylerAdapter<DATA> extends RecyclerView.Adapter<BBRecylerAdapter.ViewHolder> {

    private final int[] mItemLayoutId;
    protected Context mContext;

    private List<DATA> mDatas;

    public BBRecylerAdapter(Context context, int... itemLayoutId) {
        this.mContext = context;
        this.mDatas = new ArrayList<>();
        this.mItemLayoutId = itemLayoutId;
    }

    public BBRecylerAdapter(Context context, List<DATA> datas, int... itemLayoutId) {
        this.mContext = context;
        // The caller's items are copied, so later changes to that list do not show here. A null
        // list gives an empty adapter.
        this.mDatas = new ArrayList<>();
        if (datas != null) {
            this.mDatas.addAll(datas);
        }
        this.mItemLayoutId = itemLayoutId;
    }

    public BBRecylerAdapter(Context context, DATA[] datas, int... itemLayoutId) {
        this.mContext = context;
        // The array's items are copied into a resizable list, so setData(data, index) and the
        // add, remove and clear methods do not touch the given array.
        this.mDatas = new ArrayList<>(Arrays.asList(datas));
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Append data at the end.
     *
     * @param data
     */
    public void addData(DATA data) {
        addData(data, -1);
    }

    /**
     * Insert data into the position {@code index}.
     *
     * @param index the position to insert new data.
     * @param data  the new data to insert.
     */
    public void addData(DATA data, int index) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // An index of -1 means append. Any other index must lie in 0..size or List.add throws.
        if (index != -1) {
            mDatas.add(index, data);
        } else {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Append data at the beginning.
     *
     * @param data
     */
    public void addDataFirst(DATA data) {
        addData(data, 0);
    }

    /**
     * Append data list at the end.
     *
     * @param dataList the new data list.
     */
    public void addDataList(List<DATA> dataList) {
        addDataList(dataList, -1);
    }

    /**
     * Insert data list into the position {@code index}.
     *
     * @param index    the position to insert new data list.
     * @param dataList the new data list to insert.
     */
    public void addDataList(List<DATA> dataList, int index) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (index != -1) {
            mDatas.addAll(index, dataList);
        } else {
            mDatas.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Append data list at the beginning.
     *
     * @param dataList
     */
    public void addDataListFirst(List<DATA> dataList) {
        addDataList(dataList, 0);
    }

    /**
     * Remove all.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder viewHolder, DATA item);

    /**
     * 获取数据源项数目<br>
     * 可在需要的时候重载
     *
     * @return int
     */
    public int getCount() {
        return mDatas.size();
    }

    /**
     * Get all data.
     *
     * @return all data.
     */
    public List<DATA> getData() {
        // This is the live list, so changes made through it need a notify call to appear.
        return mDatas;
    }

    /**
     * Get item data at the position {@code position}.
     *
     * @param position the position of item data.
     * @return return the item data.
     */
    public DATA getItem(int position) {
        // Returns null for a position at or beyond the end. A negative position still reaches get
        // and throws.
        if ((position + 1) > mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 控制是否启用点击事件<BR>
     * 可在需要的时候重载
     *
     * @return true：启用点击事件 <br>
     * false：不启用，默认
     */
    public boolean isItemClickEnable() {
        return false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        convert(holder, getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is used directly as an index into the layout ids passed to the constructor,
        // so the first id is used for type 0.
        final ViewHolder holder = ViewHolder.get(mContext, parent, mItemLayoutId[viewType]);
        // 设置点击事件
        if (isItemClickEnable()) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 触发点击事件
                    onItemClick(holder, holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    /**
     * 点击事件：只有当 {@link #isItemClickEnable()} 返回 true才会触发<br>
     * 具体实现在需要的时候重载
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    public void onItemClick(ViewHolder holder, int position) {

    }

    /**
     * Remove data at the position.
     *
     * @param index the position of data to remove.
     */
    public void removeData(int index) {
        // An index at or beyond the size is ignored. A negative index throws.
        if (index < mDatas.size()) {
            mDatas.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Remove data.
     *
     * @param data the data to remove.
     */
    public void removeData(DATA data) {
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public void setData(DATA data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // The whole list is replaced by a single item. A null item leaves the list empty.
        mDatas.clear();
        if (data != null) {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replace data.
     *
     * @param data  new data.
     * @param index the position to replace.
     */
    public void setData(DATA data, int index) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // An index of -1 is ignored here rather than meaning append.
        if (index != -1) {
            mDatas.set(index, data);
            notifyDataSetChanged();
        }
    }

    /**
     * set/replace all datas
     *
     * @param datas 待展示的数据集合
     */
    public void setData(List<DATA> datas) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews;
        private Context context;

        private View mConvertView;

        private ViewHolder(Context context, ViewGroup parent, View itemView) {
            super(itemView);

            this.context = context;
            mViews = new SparseArray<>();
            mConvertView = itemView;
        }

        /**
         * 获取 ViewHolder
         *
         * @param context     Context
         * @param parent      ViewGroup
         * @param itemLayoutId 项布局文件ID
         * @return ViewHolder
         */
        public static ViewHolder get(Context context, ViewGroup parent, int itemLayoutId) {
            // 创建布局
            View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            return new ViewHolder(context, parent, itemView);
        }

        public Context getContext() {
            return context;
        }

        /**
         * 获取项视图
         *
         * @return View 项视图
         */
        public View getConvertView() {
            return mConvertView;
        }

        public String getString(int resId, Object... formatArgs) {
            return context.getString(resId, formatArgs);
        }

        /**
         * 获取布局文件中定义的某个View
         *
         * @param viewId 子项视图ID
         * @return 获取的View
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            // Views are cached by id after the first lookup. An id missing from the layout caches
            // null, so it is searched again on every call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * 单独给子项中某个ImageView设置Bitmap
         *
         * @param viewId 子项中的ImageView的ID
         * @return ViewHolder
         */
        public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            // All setters below skip silently when the id is not found and return this so calls
            // can be chained.
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            return this;
        }

        /**
         * 单独给子项中某个ImageView通过URL加载图片
         *
         * @param viewId 子项中的ImageView的ID
         * @return ViewHolder
         */
        public ViewHolder setImageByUrl(int viewId, String url) {
            ImageView view = getView(viewId);
            if (view != null) {
                Glide.with(view.getContext()).load(url).into(view);
            }
            return this;
        }

        /**
         * 单独给子项中某个ImageView设置图片
         *
         * @param viewId 子项中的ImageView的ID
         * @return ViewHolder
         */
        public ViewHolder setImageResource(int viewId, int drawableId) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageResource(drawableId);
            }
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener onClickListener) {
            View view = getView(viewId);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }

            return this;
        }

        public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener onLongClickListener) {
            View view = getView(viewId);
            if (null != view) {
                view.setOnLongClickListener(onLongClickListener);
            }
            return this;
        }

        /**
         * 单独给子项中某个 TextView 设置文本
         *
         * @param viewId 子项中的TextView的ID
         * @param resId  字符串资源ID
         * @return ViewHolder
         */
        public ViewHolder setText(int viewId, int resId) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(resId);
            }
            return this;
        }

        /**
         * 单独给子项中某个 TextView 设置文本
         *
         * @param viewId 子项中的TextView的ID
         * @param resId  字符串资源ID
         * @return ViewHolder
         */
        public ViewHolder setText(int viewId, int resId, Object... formatArgs) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(context.getString(resId, formatArgs));
            }
            return this;
        }

        public ViewHolder setText(int viewId, CharSequence text) {
            TextView view = getView(viewId);
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        /**
         * 单独给子项中某个 View 设置显示模式
         *
         * @param viewId     子项中View的ID
         * @param visibility 是否显示
         * @return ViewHolder
         */
        public ViewHolder setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }
    }
}
