/*
 * Supplies footers backed by ListFooterView. Each call to madeLoadMoreView returns a new helper,
 * and the first initView call creates the footer and wires its retry listener; later calls return
 * the same view and keep the first listener. Other helper methods need initView to have run first.
 */
package com.norravex.kits.widget.pullrefresh;

import android.content.Context;
import android.view.View;

/**
 * 封装loadMoreView
 */

public class MLRecyclerLoadmoreFooter implements ILoadViewMoreFactory {
    /**
     * Pages with fewer items than this hide the footer instead of showing end-of-list text.
     */
    private static final int SHOW_LIST_END_MIN_COUNT = 10;

    private class LoadMoreHelper extends ILoadViewMoreFactory.ILoadMoreView {
        private ListFooterView mContent;

        @Override
        public void hideEnd() {
            mContent.setVisibility(View.GONE);
        }

        @Override
        public View initView(Context context, View.OnClickListener mInnerOnClickListener) {
            if (null == mContent) {
                mContent = new ListFooterView(context);
                mContent.setFooterRetryOnClickListener(mInnerOnClickListener);
            }
            return mContent;
        }

        @Override
        public void showListEmptyView(int size) {
            mContent.showListEmptyView(size);
        }

        @Override
        public void showListLoading() {
            mContent.showListLoading();
        }

        @Override
        public void showLoadingEnd(int pageSize) {
            // For example, 8 hides the footer, while 10 shows the no-more-data text.
            if (pageSize >= SHOW_LIST_END_MIN_COUNT) {
                mContent.showListEnd();
            } else {
                mContent.setVisibility(View.GONE);
            }
        }

        @Override
        public void showLoadingEnd(String endDescripition) {
            mContent.showListEnd(endDescripition);
        }

        @Override
        public void showLoadingError(Exception e) {
            mContent.showLoadingError(e);
        }
    }

    @Override
    public ILoadMoreView madeLoadMoreView() {
        return new LoadMoreHelper();
    }
}
