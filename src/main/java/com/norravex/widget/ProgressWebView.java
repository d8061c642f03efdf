/*
 * A WebView that places a thin horizontal ProgressBar as a child at its top-left. A
 * WebChromeClient installed in the constructor drives the bar: it is shown with the current
 * percentage below 100 and hidden at 100. onScrollChanged moves the bar to the scroll offset.
 */
package com.norravex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView：页面加载时显示横向进度，加载完成后隐藏
 */
public class ProgressWebView extends WebView {

    /**
     * 进度条高度（dp）
     */
    private static final int PROGRESS_HEIGHT_DP = 3;

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        // The default WebView style attribute, so the two-argument constructor styles the view
        // like a plain WebView.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // Converts dp to px with rounding. Example: at density 2.75, 3 × 2.75 + 0.5 = 8.75, which
        // casts to 8px.
        int height = (int) (PROGRESS_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        // WebView 是 AbsoluteLayout，进度条固定在左上角、宽度铺满
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        // Hidden until the first progress callback below 100.
        mProgressBar.setVisibility(View.GONE);
        // Calling setWebChromeClient again on this view replaces this client, and the bar stops
        // updating.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                // Runs after the bar update, so the base WebChromeClient behaviour is kept.
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 进度条始终留在可见区域顶部，不随页面内容滚走
        LayoutParams params = (LayoutParams) mProgressBar.getLayoutParams();
        // AbsoluteLayout positions are in content coordinates, so setting them to the scroll
        // offset pins the bar to the visible top-left.
        params.x = l;
        params.y = t;
        mProgressBar.setLayoutParams(params);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
