/*
 * Footer view for lists that switches among loading, end-of-list, load-error and empty states by
 * toggling a progress bar, a status text and a retry group in an inflated layout. setupViews
 * inflates the layout once and adds it as a child. Every state method makes the footer visible and
 * calls showRetryGroup, which shows either the retry group at the max footer height or the bottom
 * strip at the min height. Taps on the retry button, or on the bottom strip while it shows the
 * error text, go to the listener set by setFooterRetryOnClickListener.
 */
package com.norravex.kits.widget.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norravex.utils.R;

/**
 * 描述：ListView通用FooterView
 */

public class ListFooterView extends LinearLayout {

    /**
     * While this is null, all taps are ignored.
     */
    private View.OnClickListener mRetryClickListener;
    private View mContentView;
    private TextView mDesc;
    private ImageView mIcon;
    private ProgressBar mProgressBar;
    private TextView mRetry;
    private View mRetryGroup;
    private TextView mTextView;

    private View mBottomView;

    public ListFooterView(Context context) {
        super(context);
        setupViews(context);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupViews(context);
    }

    /**
     * Ignores negative heights. It reuses the content's LinearLayout params when present,
     * otherwise it creates MATCH_PARENT-wide params with the given height.
     */
    private void changeViewHeight(int height) {
        if (height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = mContentView.getLayoutParams();
        LayoutParams layoutParams = null;
        if (params != null && params instanceof LayoutParams) {
            layoutParams = (LayoutParams) params;
            layoutParams.height = height;
        }
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        mContentView.setLayoutParams(layoutParams);
    }

    private void setupViews(Context context) {
        // With a null root, the layout's own root params are not applied, so the first
        // changeViewHeight call finds none and creates them.
        mContentView = LayoutInflater.from(context).inflate(R.layout.list_footer_view, null);
        mBottomView = mContentView.findViewById(R.id.bottom_view);
        mProgressBar = (ProgressBar) mContentView.findViewById(R.id.pb_loading_more);
        mTextView = (TextView) mContentView.findViewById(R.id.tv_loading_more);
        mRetryGroup = mContentView.findViewById(R.id.loading_group);
        mIcon = (ImageView) mRetryGroup.findViewById(R.id.loading_image);
        mDesc = (TextView) mRetryGroup.findViewById(R.id.loading_desc);
        mRetry = (TextView) mRetryGroup.findViewById(R.id.loading_retry);
        // The retry button starts hidden, and no method here shows it again.
        mRetry.setVisibility(View.GONE);
        showRetryGroup(false);
        // Both targets go through the inner listener, which decides whether to forward the tap.
        mBottomView.setOnClickListener(mInnerClickListener);
        mRetry.setOnClickListener(mInnerClickListener);
        addView(mContentView);
    }

    /**
     * Retry group at the max dimen, or bottom strip at the min dimen; the two are never shown
     * together.
     */
    private void showRetryGroup(boolean show) {
        setVisibility(View.VISIBLE);
        mRetryGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomView.setVisibility(show ? View.GONE : View.VISIBLE);
        changeViewHeight(show ? getResources().getDimensionPixelSize(R.dimen.list_footer_maxheight) : getResources().getDimensionPixelSize(R.dimen.list_footer_minheight));
        invalidate();
    }

    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * setupViews attaches it.
     */
    private OnClickListener mInnerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRetryClickListener != null) {
                // A tap on the bottom strip is forwarded only when its text equals the error
                // string, compared ignoring case; a tap on the retry button is always forwarded.
                if (v.getId() == R.id.bottom_view && !mTextView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.widget_loadingview_footer_error))) {
                    return;
                }
                mRetryClickListener.onClick(v);
            }
        }
    };

    public void setBottomColor(int color) {
        mBottomView.setBackgroundColor(color);
    }

    /**
     * 设置点击"重试"click事件
     */
    public void setFooterRetryOnClickListener(OnClickListener listener) {
        mRetryClickListener = listener;
    }

    /**
     * Keeps the inflated content's visibility in step with the footer's.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mContentView.setVisibility(visibility);
    }

    /**
     * size is not used; this shows the retry group at the max height.
     */
    public void showListEmptyView(int size) {
        setVisibility(View.VISIBLE);
        showRetryGroup(true);
    }

    public void showListEnd() {
        showListEnd(null);
    }

    public void showListEnd(String endDesc) {
        setVisibility(View.VISIBLE);
        showRetryGroup(false);
        mProgressBar.setVisibility(View.GONE);
        // Skips rewriting identical text. A null or empty endDesc falls back to the no-more-data
        // string; null never matches here, so the default is always set.
        if (!mTextView.getText().toString().equalsIgnoreCase(endDesc)) {
            mTextView.setText(TextUtils.isEmpty(endDesc) ? getResources().getString(R.string.widget_loadingview_no_more_data) : endDesc);
        }
    }

    public void showListLoading() {
        showListLoading(getResources().getString(R.string.listview_customer_loading));
    }

    public void showListLoading(String loadingTip) {
        setVisibility(View.VISIBLE);
        showRetryGroup(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextView.setText(loadingTip);
    }

    /**
     * 设置在loadmore的时候状态的显示状态
     */
    public void showLoadingError(Exception e) {
        setVisibility(View.VISIBLE);
        showRetryGroup(false);
        mProgressBar.setVisibility(View.GONE);
        mTextView.setText(getResources().getString(R.string.widget_loadingview_footer_error));
    }
}
