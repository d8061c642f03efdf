/*
 * A vertical RecyclerView that scrolls itself up by one row on a repeating 3-second timer while
 * attached to a window, and jumps back to the first row once the end is reached. A self-reposting
 * runnable drives the steps. Attaching, detaching and adapter changes start or cancel it, and a
 * touch flag makes single steps be skipped while a finger is down.
 */
package com.norravex.kits.widget.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 自动向上滚动的竖向列表（类似跑马灯）：每隔一段时间向上滚动一行，滚到底后回到第一行重新开始。
 * 内容不超出控件高度时不滚动；手指按住时暂停，松开后继续。
 */
public class AutoScrollLayout extends RecyclerView {

    /**
     * 每次滚动的间隔（毫秒）
     */
    private static final long SCROLL_INTERVAL = 3000;

    private boolean mAttached;
    private boolean mTouching;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOneRow();
            // Reposts itself on every run, even when the step was skipped for a touch, so the
            // timer keeps ticking until it is removed.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public AutoScrollLayout(Context context) {
        this(context, null);
    }

    public AutoScrollLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    private void scrollOneRow() {
        // An early return here only skips this tick; scrolling resumes at the next tick after the
        // finger is released.
        if (mTouching || getChildCount() == 0) {
            return;
        }
        if (!canScrollVertically(1)) {
            // 已经在底部（或内容不满一屏）：回到顶部，内容不满一屏时本来就在顶部，不会有变化
            scrollToPosition(0);
            return;
        }
        // 以当前第一行的高度为一步，把下一行滚到顶部
        View first = getChildAt(0);
        // The distance is how much of the first visible row still shows below the top padding. For
        // example, a row bottom at 120 with top padding 20 gives a 100 px scroll, which brings the
        // next row to the top.
        int distance = first.getBottom() - getPaddingTop();
        // If the first row's bottom is at or above the padding, its full height is used instead,
        // so the step is never zero.
        smoothScrollBy(0, distance > 0 ? distance : first.getHeight());
    }

    private void startAutoScroll() {
        // Removing first keeps at most one pending run, so repeated starts do not stack timers.
        removeCallbacks(mScrollTask);
        postDelayed(mScrollTask, SCROLL_INTERVAL);
    }

    private void stopAutoScroll() {
        removeCallbacks(mScrollTask);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // 换了数据从第一行开始
        scrollToPosition(0);
        // Before attach the timer is not started here, because onAttachedToWindow starts it.
        if (mAttached) {
            startAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is set in dispatchTouchEvent rather than onTouchEvent so that it is
                // updated even when a child consumes the touch.
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttached = false;
        // Removed on detach so the posted runnable does not keep firing for a view that is no
        // longer shown.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
