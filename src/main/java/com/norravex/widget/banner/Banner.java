/*
 * Shows a paged image carousel built on a ViewPager, with a row of dot indicators overlaid at the
 * bottom centre. The setters only store the data, the loader and the click listener; start()
 * builds one ImageView and one dot per item, installs a fresh adapter and selects page 0.
 * Auto-advance is a self-reposting Runnable on the view's handler, which runs only while there are
 * at least two pages and the view is attached; touches pause it and restart it. Page changes,
 * whether swiped or automatic, recolour the dots through the page change listener.
 */
package com.norravex.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norravex.widget.banner.listener.OnBannerClickListener;
import com.norravex.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：setImages 设置数据，setImageLoader 设置图片加载方式，setOnBannerClickListener 设置点击，最后 start() 开始显示。
 * 多于一张时自动轮播并在底部显示圆点指示器，手指按住时暂停。
 */
public class Banner extends FrameLayout {

    /**
     * 自动翻页间隔（毫秒）
     */
    private static final long DELAY_TIME = 3000;
    /**
     * Sizes in dp, converted by dp2px: the dot diameter, the gap on each side of a dot, and the
     * distance of the dot row from the bottom.
     */
    private static final int INDICATOR_SIZE_DP = 6;
    private static final int INDICATOR_MARGIN_DP = 4;
    private static final int INDICATOR_BOTTOM_DP = 8;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Items as passed to setImages; only start() reads them.
     */
    private final List<Object> mImageUrls = new ArrayList<>();
    /**
     * Pages built by start(), in the same order as mImageUrls, so a page's index equals the item
     * index passed to the click listener.
     */
    private final List<ImageView> mImageViews = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerClickListener mListener;
    /**
     * True only when start() built more than one page; startAutoPlay checks it.
     */
    private boolean mIsAutoPlay;
    /**
     * Tracks attachment, so a start() called before attach does not post the task;
     * onAttachedToWindow starts it later.
     */
    private boolean mAttached;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            if (count > 1) {
                // Example with 3 pages: 0→1→2→0, and the jump from 2 back to 0 has no smooth
                // scroll.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // 从最后一张回到第一张时不做滑动动画
                mViewPager.setCurrentItem(next, next != 0);
                // Reposts itself, so the loop runs until removeCallbacks; with one page or none it
                // stops without reposting.
                postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Rounded dp value; for example, 8 dp at density 2.0 puts the dots 16 px above the bottom
        // edge.
        indicatorParams.bottomMargin = dp2px(INDICATOR_BOTTOM_DP);
        addView(mIndicator, indicatorParams);

        // Keeps the dots in step with both swipes and automatic turns.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 设置轮播的数据，每一项交给 ImageLoader 显示
     */
    public Banner setImages(List<?> imageUrls) {
        // The given elements are copied into the banner's own list, and null clears it; the pages
        // do not change until start() is called.
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 按当前设置的数据重新生成页面，从第一张开始显示并开始自动轮播
     */
    public void start() {
        // Cancels any pending turn before the pages it would move are replaced.
        stopAutoPlay();
        mImageViews.clear();
        mIndicator.removeAllViews();
        int indicatorSize = dp2px(INDICATOR_SIZE_DP);
        int indicatorMargin = dp2px(INDICATOR_MARGIN_DP);
        for (int i = 0; i < mImageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                // Without a loader the pages are still created but stay empty.
                mImageLoader.displayImage(getContext(), mImageUrls.get(i), imageView);
            }
            // Captured on each loop pass, so each page reports its own index.
            final int position = i;
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBannerClick(position);
                }
            });
            mImageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
            dotParams.leftMargin = indicatorMargin;
            dotParams.rightMargin = indicatorMargin;
            mIndicator.addView(dot, dotParams);
        }
        // 只有一张图时不显示指示器
        mIndicator.setVisibility(mImageViews.size() > 1 ? VISIBLE : GONE);
        // A new adapter each time makes the ViewPager drop the pages from an earlier start().
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);
        updateIndicator(0);
        // With zero or one page, auto-play stays off, even on attach or after a touch.
        mIsAutoPlay = mImageViews.size() > 1;
        if (mAttached) {
            startAutoPlay();
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable on every call; the selected one is white and the
            // rest use the fainter colour.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    private void startAutoPlay() {
        // Removing first keeps at most one turn pending, so repeated calls never speed up the
        // carousel.
        removeCallbacks(mPlayTask);
        if (mIsAutoPlay) {
            postDelayed(mPlayTask, DELAY_TIME);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，松开后重新计时
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handled before the children see the event, so an automatic turn never interrupts
                // a drag.
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restarting gives a full DELAY_TIME after the finger lifts.
                startAutoPlay();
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
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before stopping, so a later start() does not post the task while detached.
        mAttached = false;
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private int dp2px(int dp) {
        // Adding 0.5 rounds to the nearest pixel; for example, 6 dp at density 2.75 is 16.5, which
        // becomes 17 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, since instantiateItem returns the ImageView itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Reuses the ImageView built in start() rather than creating one, so the view that
            // destroyItem removes can be added again later.
            ImageView imageView = mImageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
