package com.norravex.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * RecyclerView 通用的 ViewHolder，缓存子 View，并提供可链式调用的赋值方法
 * <P>
 * 配合 {@link BaseListAdapter#convert(ViewHolder, int, Object)} 使用，也可直接作为 ItemViewBinder 的 ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public ViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * 项视图所在的 Context
     */
    public Context getContext() {
        return itemView.getContext();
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
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 单独给子项中某个 TextView 设置文本
     *
     * @param viewId 子项中的TextView的ID
     * @param text   文本
     * @return ViewHolder
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        // All setters below skip silently when the id is not found and return this so calls can
        // be chained.
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    /**
     * 单独给子项中某个 TextView 设置文字颜色
     *
     * @param viewId    子项中的TextView的ID
     * @param textColor 颜色值（不是资源ID）
     * @return ViewHolder
     */
    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    /**
     * 单独给子项中某个 View 设置背景色
     *
     * @param viewId 子项中View的ID
     * @param color  颜色值（不是资源ID）
     * @return ViewHolder
     */
    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * 单独给子项中某个ImageView设置图片
     *
     * @param viewId     子项中的ImageView的ID
     * @param drawableId 图片资源ID
     * @return ViewHolder
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(drawableId);
        }
        return this;
    }

    /**
     * 单独给子项中某个 View 设置是否显示
     *
     * @param viewId  子项中View的ID
     * @param visible true：VISIBLE，false：GONE（不占位）
     * @return ViewHolder
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 单独给子项中某个 View 设置显示模式
     *
     * @param viewId     子项中View的ID
     * @param visibility View.VISIBLE、View.INVISIBLE 或 View.GONE
     * @return ViewHolder
     */
    public ViewHolder setVisible(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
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
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
        return this;
    }
}
