/*
 * Adapts a ListView to the load-more flow: it attaches the load-more footer and reports when the
 * user reaches the bottom of the list. Both public methods cast the view to ListView, so callers
 * must pass one. Bottom detection uses two listeners, one for scroll-idle and one for item
 * selection, and both call the same OnScrollBottomListener.
 */
package com.norravex.kits.widget.pullrefresh;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView处理类
 *
 */

public class ListViewHandler implements ViewHandler {

    @Override
    public boolean handleSetAdapter(View listView, ILoadViewMoreFactory.ILoadMoreView loadView,
                                    View.OnClickListener retryListener) {
        ListView list = (ListView) listView;
        // 如果IloadMoreView是null表示不可以loadMore了
        if (loadView != null) {
            // 添加footerView
            list.addFooterView(loadView.initView(list.getContext().getApplicationContext(), retryListener));
            // Returns true only when a footer was attached, and false when there is no load-more
            // view.
            return true;
        }
        return false;
    }

    @Override
    public void setOnScrollBottomListener(View listView, OnScrollBottomListener onScrollBottomListener) {
        ListView lv = (ListView) listView;
        // Replaces any scroll or item-selected listener already set on the list.
        lv.setOnScrollListener(new ListViewOnScrollListener(onScrollBottomListener));
        lv.setOnItemSelectedListener(new ListViewOnItemSelectedListener(onScrollBottomListener));
    }

    private static class ListViewOnScrollListener implements AbsListView.OnScrollListener {
        private OnScrollBottomListener onScrollBottomListener;

        public ListViewOnScrollListener(OnScrollBottomListener onScrollBottomListener) {
            this.onScrollBottomListener = onScrollBottomListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // 当不滚动时
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() + 1 == view.getCount() && onScrollBottomListener != null) {
                    onScrollBottomListener.onScorllBootom();
                }
            }
        }

        /**
         * Left empty; bottom checks happen only when scrolling stops.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    }

    private class ListViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        private OnScrollBottomListener onScrollBottomListener;

        public ListViewOnItemSelectedListener(OnScrollBottomListener onScrollBottomListener) {
            this.onScrollBottomListener = onScrollBottomListener;
        }

        /**
         * Covers selection changes made without touch scrolling, using the same bottom test as the
         * scroll listener.
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // 判断是否滚动到底部
            if (parent.getLastVisiblePosition() + 1 == parent.getCount() && onScrollBottomListener != null) {
                onScrollBottomListener.onScorllBootom();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
