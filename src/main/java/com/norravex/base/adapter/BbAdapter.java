/*
 * Backs a ListView with an internal list of items and one or more row layouts, leaving only the
 * binding of each row to subclasses. getView asks getItemViewType for an index into mItemLayoutId,
 * gets a ViewHolder that either reuses the recycled row or inflates that layout, then hands the
 * holder and the item to convert. The setData, addData and removeData methods edit the list in
 * place and call notifyDataSetChanged so the list redraws. notifyDataSetChanged(ListView, int)
 * instead rebinds a single visible row without a full refresh. ViewHolder caches each row's child
 * views by id and offers chainable setters that skip ids missing from the layout.
 */
package com.norravex.base.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BbAdapter<DATA> extends BaseAdapter{
    protected Context mContext;
    protected List<DATA> mDatas;
    /**
     * Row layout resources, indexed by the value getItemViewType returns; with BaseAdapter's
     * default view type of 0, only the first entry is used.
     */
    protected final int[] mItemLayoutId;

    public BbAdapter(Context context,List<DATA> mDatas, int...mItemLayoutId){
        this.mContext = context;
        // The caller's list is copied into a fresh ArrayList, so a null argument gives an empty
        // adapter and later edits to the caller's list are not seen here.
        this.mDatas = new ArrayList<DATA>();
        if(mDatas != null){
            this.mDatas.addAll(mDatas);
        }
        this.mItemLayoutId = mItemLayoutId;
    }
    /**
     * 列表项种类的数量等于mItemLayoutId中布局ID的个数<br>
     * 多种列表项时需重写 int getItemViewType(int position) 方法，返回值为mItemLayoutId中对应布局ID的下标<br>
     * 必须重写 convert方法，convert方法中判断itemViewType，根据itemViewType设置数据（按照mItemLayoutId数组和convert的参数要求编写）
     * @param context
     * @param mItemLayoutId 列表项的布局ID
     */
    public BbAdapter(Context context, int...mItemLayoutId){
        this.mContext = context;
        this.mDatas = new ArrayList<DATA>();
        this.mItemLayoutId = mItemLayoutId;

    }

    /**
     * 列表项种类的数量等于mItemLayoutId中布局ID的个数<br>
     * 多种列表项时需重写 int getItemViewType(int position) 方法，返回值为mItemLayoutId中对应布局ID的下标<br>
     * 必须重写 convert方法，convert方法中判断itemViewType，根据itemViewType设置数据（按照mItemLayoutId数组和convert的参数要求编写）
     * @param context
     * @param data
     * @param mItemLayoutId 列表项的布局ID
     */
    public BbAdapter(Context context,DATA[] data, int...mItemLayoutId){
        this.mContext = context;
        // The array's items are copied, so later changes to the array do not reach the adapter.
        this.mDatas = new ArrayList<DATA>(Arrays.asList(data));
        this.mItemLayoutId = mItemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    public List<DATA> getData(){
        return mDatas;
    }

    @Override
    public DATA getItem(int position) {

        // Positions at or past the end yield null instead of throwing: with 3 items, position 3
        // gives 3 + 1 > 3 and returns null.
        if ((position + 1) > mDatas.size()){
            return null;
        }else {


        return mDatas.get(position);}
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    /**
     * 只刷新position位置的列表项，该位置不可见时不做处理。
     * @param listView
     * @param position 需要刷新的位置
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        // 可见的第一个view的position
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // 可见的最后一个view的position
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // （要刷新的position）在这两者之间
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // 获取要刷新的一个view
            View itemView = listView.getChildAt(position
                    - firstVisiblePosition);
            // ListView children are counted from the first visible row, so with rows 10 to 15 on
            // screen, position 12 is child 2. Passing that child as convertView makes getView
            // rebind it in place through its ViewHolder tag, which is why the returned view can be
            // ignored.
            getView(position, itemView, listView);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused without checking its layout, which relies on the
        // ListView only passing back rows of the same view type among the getViewTypeCount types.
        ViewHolder holder = getViewHolder(position, convertView, parent);
        // convert receives null when the position is past the end of the list, as getItem returns
        // then.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    private ViewHolder getViewHolder(int position, View convertView,ViewGroup parent) {
        // getItemViewType must return a valid index into mItemLayoutId, or this array access
        // throws.
        return ViewHolder.get(mContext, convertView, parent, mItemLayoutId[getItemViewType(position)], position);
    }

    /**
     * 为每一个列表项提供数据
     * @param holder
     * @param data
     */
    public abstract void convert(ViewHolder holder,DATA data);

    /**
     * @return 列表项种类的数量，即布局ID的个数
     */
    @Override
    public int getViewTypeCount(){
        // One view type per layout id; an empty id array would leave getViewHolder no layout to
        // index.
        return mItemLayoutId.length;
    }


    /**
     *
     * 设置原有数据不用改变，并设置index的数据
     */
    public void setData(DATA t,int index){
        if(mDatas == null){
            mDatas = new ArrayList<DATA>();
        }
        // An index of -1 is ignored; any other index replaces the item already there, so it must
        // lie within the list.
        if (index != -1) {
            mDatas.set(index, t);
            notifyDataSetChanged();
        }

    }
    /**
     *
     * 设置新的数据（不保留原有数据）
     */
    public void setData(DATA t){
        if(mDatas == null){
            mDatas = new ArrayList<DATA>();
        }
        // The list is emptied first, so afterwards it holds only t, or nothing when t is null.
        mDatas.clear();
        if (t != null) {
            mDatas.add(t);
        }
        notifyDataSetChanged();
    }

    /**
     *
     * 设置新的List类型数据（不保留原有数据）
     */
    public void setData(List<DATA> dataList){
        if(mDatas == null){
            mDatas = new ArrayList<DATA>();
        }
        mDatas.clear();
        if (dataList != null) {
            mDatas.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void addData(DATA t){
        // Index -1 takes the append branch of addData(DATA, int), while addDataFirst passes 0 to
        // insert ahead of every existing item.
        this.addData(t, -1);
    }

    public void addDataFirst(DATA t){
        this.addData(t,0);
    }

    /**
     *
     * 在原List末尾添加新的数据列表
     */
    public void addDataList(List<DATA> dataList){
        this.addDataList(dataList, -1);
    }

    public void addDataListFirst(List<DATA> dataList){
        this.addDataList(dataList,0);
    }


    /**
     *
     * 在原List的index位置添加新的数据列表，index为-1时添加到末尾
     */
    public void addDataList(List<DATA> dataList, int index){
        if(mDatas == null){
            mDatas = new ArrayList<DATA>();
        }
        // -1 appends; any other index inserts the whole list before the item now at that index, so
        // index 0 puts the new items ahead of all old ones.
        if (index != -1) {
            mDatas.addAll(index, dataList);
        } else {
            mDatas.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     *
     * 在原List的index位置添加新的数据，index为-1时添加到末尾
     */
    public void addData(DATA data, int index){
        if(mDatas == null){
            mDatas = new ArrayList<DATA>();
        }
        if (index != -1) {
            mDatas.add(index, data);
        } else {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }
    public void removeData(int position) {
        // Positions at or beyond the size are ignored, leaving both list and view untouched.
        if (position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeData(DATA data) {
        // Only the first item equal to data is removed, and the view is refreshed even if nothing
        // matched.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
    /**
     * Wraps one inflated row: the row view carries its holder as a tag so a recycled row can be
     * recognised and reused, and child views are looked up once and cached by id.
     */
    public static class ViewHolder {
        private Context context;
        private int mPosition;
        private final SparseArray<View> mViews;
        private View mConvertView;

        public ViewHolder(Context context, ViewGroup parent,
                          int layoutId, int position) {
            this.context = context;
            this.mPosition = position;
            this.mViews = new SparseArray<View>();
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // without adding the row, since the ListView adds it itself.
            mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            mConvertView.setTag(this);
        }

        /**
         * 拿到一个ViewHolder对象
         *
         * @param context
         * @param convertView
         * @param parent
         * @param layoutId
         * @param position
         * @return
         */
        public static ViewHolder get(Context context, View convertView,
                                     ViewGroup parent, int layoutId, int position) {
            // Reuse applies only to views inflated here and tagged with a holder; the layout is
            // not compared with layoutId, and only the position is refreshed.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.mPosition = position;
                return holder;
            }
            return new ViewHolder(context, parent, layoutId, position);
        }

        public Context getContext() {
            return context;
        }


        public View getConvertView() {
            return mConvertView;
        }

        public int getPosition() {
            return mPosition;
        }

        public String getString(int resId, Object... formatArgs) {
            return this.context.getString(resId, formatArgs);
        }
        /**
         * 通过viewId获取控件
         *
         * @param viewId
         * @return
         */
        public <T extends View> T getView(int viewId) {
            // Lookups are cached by id; an id not found in the row is stored as null and searched
            // again on every call.
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked, so asking for the wrong view class fails with
            // ClassCastException where the caller assigns the result.
            return (T) view;
        }


        public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            return this;
        }

        public ViewHolder setImageByUrl(int viewId, String url) {
            ImageView view = getView(viewId);
            if (view != null) {
                // Glide loads the url asynchronously into this view, with the request tied to the
                // view's own context.
                Glide.with(view.getContext()).load(url).into(view);
            }
            return this;
        }

        public ViewHolder setImageResource(int viewId, int resourceId) {
            ImageView view = getView(viewId);
            if (view != null) {
                view.setImageResource(resourceId);
            }
            return this;
        }

        public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            if (view != null)
                view.setOnClickListener(listener);
            return this;
        }



        public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
            View view = getView(viewId);
            if (view != null)
                view.setOnLongClickListener(listener);
            return this;
        }

        public void setPosition(int position) {
            this.mPosition = position;
        }

        public ViewHolder setText(int id, int resid) {
            TextView view = getView(id);
            if (view != null)
                view.setText(resid);
            return this;
        }

        public ViewHolder setText(int id, int resid, Object... arguments) {
            TextView view = getView(id);
            // The resource string is formatted with the arguments through the holder's context
            // before being set.
            if (view != null)
                view.setText(this.context.getString(resid, arguments));
            return this;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView view = getView(id);
            if (view != null)
                view.setText(text);
            return this;
        }

        public ViewHolder setVisibility(int viewId, int visibility) {
            View view = getView(viewId);
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }
    }
}
