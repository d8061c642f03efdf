/*
 * Adds pull-up load-more to a swipe refresh layout, while pull-down refresh keeps the parent's own
 * spinner and listener. dispatchTouchEvent only watches each gesture: once the content can scroll
 * no further toward its end and the finger has moved up past the touch slop, it sets
 * mIsLoadingMore, starts a circular drawable and calls the listener. dispatchDraw paints that
 * drawable above the children for as long as the flag is set. finishRefreshLoadMore clears the
 * flag and stops the drawable, and attach and detach restart or stop its animation.
 */
package com.norravex.widget.materialRefreshLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新 + 上拉加载更多的布局，只能包含一个内容子 View（列表或包着列表的布局）
 * <p>
 * 下拉刷新沿用 SwipeRefreshLayout 的圆形进度；内容滑到底部后继续上拉触发加载更多，加载中在底部显示一个转圈进度。
 * 刷新、加载的结果通过 {@link MaterialRefreshListener} 回调，结束后分别调用 finishRefresh() / finishRefreshLoadMore()
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private static final int PROGRESS_COLOR = Color.parseColor("#06B8A4");
    /**
     * 底部加载进度的大小和离底部的距离（dp）
     */
    private static final int LOAD_MORE_SIZE_DP = 40;
    private static final int LOAD_MORE_MARGIN_DP = 8;

    private MaterialRefreshListener mRefreshListener;
    private View mContentView;
    private boolean mLoadMoreEnable = true;
    private boolean mIsLoadingMore;
    private final int mTouchSlop;
    private float mDownY;
    private final CircularProgressDrawable mLoadMoreProgress;
    private final int mLoadMoreSize;
    private final int mLoadMoreMargin;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(PROGRESS_COLOR);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding; for example, at density 3, 40 dp gives 120 px and 8 dp
        // gives 24 px.
        mLoadMoreSize = (int) (LOAD_MORE_SIZE_DP * density + 0.5f);
        mLoadMoreMargin = (int) (LOAD_MORE_MARGIN_DP * density + 0.5f);
        mLoadMoreProgress = new CircularProgressDrawable(context);
        mLoadMoreProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mLoadMoreProgress.setColorSchemeColors(PROGRESS_COLOR);
        // With this view as the drawable's callback, the spinning animation can ask for redraws
        // here; verifyDrawable below must accept the drawable for that to work.
        mLoadMoreProgress.setCallback(this);
        // 下拉松手后通知外部刷新
        super.setOnRefreshListener(() -> {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(MaterialRefreshLayout.this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // SwipeRefreshLayout 在构造时先加入了自己的下拉进度圈，布局里的内容 View 排在最后
        if (getChildCount() > 0) {
            // With no children, mContentView stays null and canContentScrollDown returns false, so
            // the end-of-content check always passes.
            mContentView = getChildAt(getChildCount() - 1);
        }
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    /**
     * 代码触发一次刷新：显示下拉进度并回调 onRefresh
     */
    public void autoRefresh() {
        // Setting refreshing from code does not fire the listener registered in the constructor,
        // so onRefresh is called directly here.
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    /**
     * 结束下拉刷新，隐藏进度
     */
    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * 是否允许上拉加载更多
     */
    public void setLoadMore(boolean loadMore) {
        this.mLoadMoreEnable = loadMore;
    }

    /**
     * 结束加载更多，隐藏底部进度
     */
    public void finishRefreshLoadMore() {
        // Returns early when no load is running, so calling finish twice does nothing.
        if (!mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = false;
        mLoadMoreProgress.stop();
        // Redraws, so that dispatchDraw runs again and leaves out the spinner.
        invalidate();
    }

    private void startLoadMore() {
        mIsLoadingMore = true;
        mLoadMoreProgress.start();
        invalidate();
        if (mRefreshListener != null) {
            mRefreshListener.onRefreshLoadMore(this);
        }
    }

    /**
     * 内容还能不能继续往上滚（即是否已滑到底部）
     */
    private boolean canContentScrollDown() {
        // Direction 1 asks whether the content can still scroll toward its bottom; false means its
        // end is in view or there is no content view.
        return mContentView != null && mContentView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 只观察手势，不拦截，事件照常交给下拉刷新和内容处理
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Load-more starts only when it is enabled, nothing is loading or refreshing, the
                // finger is more than the touch slop above where it went down, and the content is
                // at its end; mIsLoadingMore then blocks further starts until
                // finishRefreshLoadMore.
                if (mLoadMoreEnable && !mIsLoadingMore && !isRefreshing()
                        && mDownY - ev.getY() > mTouchSlop && !canContentScrollDown()) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The spinner is drawn after the children so it sits on top of the content, centred across
        // the width.
        super.dispatchDraw(canvas);
        if (mIsLoadingMore) {
            int left = (getWidth() - mLoadMoreSize) / 2;
            // For example, a layout 1920 px tall at density 3 gives top = 1920 - 24 - 120 = 1776,
            // so the spinner ends 24 px above the bottom edge.
            int top = getHeight() - mLoadMoreMargin - mLoadMoreSize;
            mLoadMoreProgress.setBounds(left, top, left + mLoadMoreSize, top + mLoadMoreSize);
            mLoadMoreProgress.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this check, redraws asked for by the load-more drawable would be rejected and
        // the spinner would not animate.
        return who == mLoadMoreProgress || super.verifyDrawable(who);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation if the view is reattached while a load is still running, because
        // detaching stopped it.
        if (mIsLoadingMore) {
            mLoadMoreProgress.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animation so it does not keep scheduling frames while detached; mIsLoadingMore
        // is kept, so the spinner comes back on reattach.
        mLoadMoreProgress.stop();
        super.onDetachedFromWindow();
    }
}
