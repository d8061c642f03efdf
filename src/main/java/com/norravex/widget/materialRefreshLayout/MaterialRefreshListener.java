package com.norravex.widget.materialRefreshLayout;

/**
 * {@link MaterialRefreshLayout} 的刷新回调。下拉刷新必须处理；上拉加载更多只在开启了加载更多时回调，按需覆写
 */
public abstract class MaterialRefreshListener {

    /**
     * 下拉刷新或 {@link MaterialRefreshLayout#autoRefresh()} 时回调，数据加载完后调用 finishRefresh()
     */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * 上拉加载更多时回调，数据加载完后调用 finishRefreshLoadMore()
     */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
