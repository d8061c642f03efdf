package com.norravex.kits.widget.pullrefresh;

import android.view.View;

/**
 * 列表控件的处理接口：给不同种类的列表（ListView、RecyclerView）加上加载更多的尾部视图，并监听滑到底部
 */
public interface ViewHandler {

    /**
     * 把加载更多的视图加到列表上
     *
     * @param contentView   列表控件
     * @param loadView      加载更多的视图，null 表示不需要加载更多
     * @param retryListener 点击"重试"的事件
     * @return 是否已加上加载更多的视图
     */
    boolean handleSetAdapter(View contentView, ILoadViewMoreFactory.ILoadMoreView loadView,
                             View.OnClickListener retryListener);

    /**
     * 设置滑到底部的监听
     */
    void setOnScrollBottomListener(View contentView, OnScrollBottomListener onScrollBottomListener);
}
