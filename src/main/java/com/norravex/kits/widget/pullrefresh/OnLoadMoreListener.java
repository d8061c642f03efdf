/*
 * Called when more list data should be loaded.
 */
package com.norravex.kits.widget.pullrefresh;

/**
 * 描述：加载更多触发时间
 */

public interface OnLoadMoreListener {
    void loadMore();
}
