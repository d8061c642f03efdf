/*
 * Factory for load-more footers. Each ILoadMoreView first creates its view with initView, which
 * wires the retry click listener, and then receives state calls such as loading, error and
 * end-of-list.
 */
package com.norravex.kits.widget.pullrefresh;

import android.content.Context;
import android.view.View;

/**
 * 加载更多视图的工厂，因为loadMoreView会根据业务需求出现不同的视图。
 */
public interface ILoadViewMoreFactory {
    /**
     * Returns a footer controller whose view is created later by initView.
     */
    ILoadMoreView madeLoadMoreView();

    /**
     * 加载更多的视图,因为loadMoreView会根据业务需求出现不同的视图。
     */
    public abstract class ILoadMoreView {

        /**
         * 初始化视图，比如说footerView
         *
         * @param mInnerOnClickListener 点击事件
         */
        public abstract View initView(Context context, View.OnClickListener mInnerOnClickListener);

        public abstract void showLoadingError(Exception e);

        public abstract void showListLoading();

        public abstract void showListEmptyView(int pageSize);

        public abstract void showLoadingEnd(int pageSize);

        public abstract void showLoadingEnd(String endDescripition);

        public abstract void hideEnd();

        /**
         * A no-op by default; subclasses override it only when they need to record the response
         * result.
         */
        public void onResponse(boolean result) {

        }

    }
}
