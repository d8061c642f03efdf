package com.norravex.kits.widget.pullrefresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

/**
 * SwipeRefreshLayout 的加载更多辅助类
 * <P>
 * 给 SwipeRefreshLayout 中的列表（RecyclerView 或 ListView）加上加载更多的尾部视图，
 * 列表滑到底部时回调 {@link OnLoadMoreListener}，并把加载状态转给尾部视图显示
 */
public class SwipeRefreshHelper implements FooterStatus2Listener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * SwipeRefreshLayout 中的列表控件
     */
    private View mContentView;
    private ViewHandler mViewHandler;
    private ILoadViewMoreFactory mLoadViewFactory = new MLRecyclerLoadmoreFooter();
    private ILoadViewMoreFactory.ILoadMoreView mLoadMoreView;
    /**
     * 已经加上尾部视图的适配器
     */
    private Object mFooterAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;

    private boolean isLoadMoreEnable = false;
    private boolean hasInitLoadMoreView = false;
    /**
     * 是否正在加载更多，在 {@link #onResponse(boolean)} 时结束
     */
    private boolean isLoadingMore = false;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 设置是否可以加载更多。开启时给列表当前的适配器加上尾部视图，所以要在列表设置适配器之后调用
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.isLoadMoreEnable = loadMoreEnable;
        if (!loadMoreEnable) {
            hideEnd();
            return;
        }
        if (mContentView == null) {
            initContentView();
        }
        // A new adapter on the same list gets the footer again; the same adapter is left as it is.
        Object adapter = getAdapter(mContentView);
        if (hasInitLoadMoreView && adapter == mFooterAdapter) {
            return;
        }
        if (mLoadMoreView == null) {
            mLoadMoreView = mLoadViewFactory.madeLoadMoreView();
        }
        hasInitLoadMoreView = mViewHandler.handleSetAdapter(mContentView, mLoadMoreView, mRetryListener);
        mFooterAdapter = getAdapter(mContentView);
    }

    /**
     * 找到 SwipeRefreshLayout 中的列表，并按列表的种类选择 ViewHandler
     */
    private void initContentView() {
        // SwipeRefreshLayout also holds its own progress circle, so the list is found by type.
        for (int i = 0; i < mSwipeRefreshLayout.getChildCount(); i++) {
            View child = mSwipeRefreshLayout.getChildAt(i);
            if (child instanceof RecyclerView) {
                mViewHandler = new RecyclerViewHandler();
            } else if (child instanceof ListView) {
                mViewHandler = new ListViewHandler();
            } else {
                continue;
            }
            mContentView = child;
            mViewHandler.setOnScrollBottomListener(mContentView, mOnScrollBottomListener);
            return;
        }
        throw new IllegalStateException("SwipeRefreshLayout has no RecyclerView or ListView child");
    }

    private static Object getAdapter(View contentView) {
        if (contentView instanceof RecyclerView) {
            return ((RecyclerView) contentView).getAdapter();
        }
        return ((ListView) contentView).getAdapter();
    }

    private void loadMore() {
        // A pull-to-refresh in progress reloads the first page, so no further page is asked for
        // meanwhile.
        if (!isLoadMoreEnable || isLoadingMore || mOnLoadMoreListener == null
                || mSwipeRefreshLayout.isRefreshing()) {
            return;
        }
        isLoadingMore = true;
        mOnLoadMoreListener.loadMore();
    }

    private OnScrollBottomListener mOnScrollBottomListener = new OnScrollBottomListener() {
        @Override
        public void onScorllBootom() {
            loadMore();
        }
    };

    /**
     * 点击尾部视图的"重试"
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadMore();
        }
    };

    /*
     * The state calls below reach the footer only once it has been added to a list; before that
     * they do nothing.
     */

    @Override
    public void showLoadingError(Exception e) {
        if (hasInitLoadMoreView) {
            mLoadMoreView.showLoadingError(e);
        }
    }

    @Override
    public void showListLoading() {
        if (hasInitLoadMoreView) {
            mLoadMoreView.showListLoading();
        }
    }

    @Override
    public void showListEmptyView(int pageSize) {
        if (hasInitLoadMoreView) {
            mLoadMoreView.showListEmptyView(pageSize);
        }
    }

    @Override
    public void showLoadingEnd(int pageSize) {
        if (hasInitLoadMoreView) {
            mLoadMoreView.showLoadingEnd(pageSize);
        }
    }

    @Override
    public void showLoadingEnd(String endDescripition) {
        if (hasInitLoadMoreView) {
            mLoadMoreView.showLoadingEnd(endDescripition);
        }
    }

    @Override
    public void hideEnd() {
        if (hasInitLoadMoreView) {
            mLoadMoreView.hideEnd();
        }
    }

    @Override
    public void onResponse(boolean isSuccess) {
        // Any answer, success or not, ends the current load so the next scroll to the bottom
        // can load again.
        isLoadingMore = false;
        if (mLoadMoreView != null) {
            mLoadMoreView.onResponse(isSuccess);
        }
    }

    /**
     * RecyclerView 的处理类：尾部视图加到 {@link RecyclerAdapterWithHF} 中
     */
    private static class RecyclerViewHandler implements ViewHandler {

        @Override
        public boolean handleSetAdapter(View contentView, ILoadViewMoreFactory.ILoadMoreView loadView,
                                        View.OnClickListener retryListener) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            // Only a wrapped adapter can show a footer; PullRefreshRecyclerView.setRecyclerViewAdapter
            // wraps it.
            if (loadView == null || !(recyclerView.getAdapter() instanceof RecyclerAdapterWithHF)) {
                return false;
            }
            RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) recyclerView.getAdapter();
            // The footer is built with the list's own context, so it is styled by the screen's
            // theme.
            adapter.addFooter(loadView.initView(recyclerView.getContext(), retryListener));
            return true;
        }

        @Override
        public void setOnScrollBottomListener(View contentView, final OnScrollBottomListener onScrollBottomListener) {
            RecyclerView recyclerView = (RecyclerView) contentView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Checked only when scrolling stops: the bottom is reached when the list can
                    // not scroll down any further.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && !recyclerView.canScrollVertically(1)
                            && onScrollBottomListener != null) {
                        onScrollBottomListener.onScorllBootom();
                    }
                }
            });
        }
    }
}
