/*
 * Wraps one root view and fills its children by id in chained calls, each setter returning the
 * helper itself. Children are found through a per-helper cache. Each setter silently skips an id
 * with no child, and the text and image setters also skip a child of the wrong widget type.
 */
package com.norravex.kits.utils.viewhelper;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对一个根 View 里的子 View 做链式赋值，常用于列表项绑定数据：
 * <pre>
 * new ViewHelper(holder.itemView)
 *         .setText(R.id.tv_name, name)
 *         .setVisibility(R.id.iv_tag, isShow)
 *         .setRootOnClickListener(v -> ...);
 * </pre>
 * 找不到对应 id 的子 View 时跳过该项赋值，不抛异常
 */
public class ViewHelper {

    private final View mRoot;
    /**
     * Maps each id to its found child and lives as long as this helper, so a helper kept per list
     * row avoids repeated findViewById walks.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHelper(View root) {
        this.mRoot = root;
    }

    public Context getContext() {
        // Needs a non-null root, as do the root click setter and every lookup.
        return mRoot.getContext();
    }

    /**
     * 根据 id 获取子 View，查找过的 View 会被缓存
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRoot.findViewById(viewId);
            // Only views that were found are cached, so an id that is missing now is searched
            // again on the next call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked: asking for the wrong T, for example ImageView for a TextView id,
        // fails with ClassCastException where the caller assigns the result, not here.
        return (T) view;
    }

    public ViewHelper setText(int viewId, CharSequence text) {
        View view = getView(viewId);
        // The instanceof check also covers a missing child, because null is never an instance of
        // any type.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * @param textColor 颜色值（不是资源ID）
     */
    public ViewHelper setTextColor(int viewId, int textColor) {
        View view = getView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(textColor);
        }
        return this;
    }

    public ViewHelper setImageResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    /**
     * @param visible true：VISIBLE，false：GONE
     */
    public ViewHelper setVisibility(int viewId, boolean visible) {
        // The boolean form maps false to GONE, never INVISIBLE, so the hidden child takes up no
        // space.
        return setVisibility(viewId, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param visibility View.VISIBLE、View.INVISIBLE 或 View.GONE
     */
    public ViewHelper setVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        // Any widget type is accepted here; only a missing child is skipped.
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 点击整个根 View
     */
    public ViewHelper setRootOnClickListener(View.OnClickListener listener) {
        mRoot.setOnClickListener(listener);
        return this;
    }

    /**
     * 取出子 View 交给 getter 做更复杂的处理（加载图片、设置富文本等），处理完继续链式调用
     */
    public ViewHelper performViewGetter(int viewId, ViewGetter getter) {
        View view = getView(viewId);
        if (view != null) {
            // The getter runs synchronously and only when the child exists. It also receives the
            // helper, so it can go on to set other children.
            getter.onGetView(view, this);
        }
        return this;
    }

    public interface ViewGetter {
        void onGetView(View view, ViewHelper helper);
    }
}
