/*
 * Full-area status view that shows a spinner while loading, an empty state with text and icon, or
 * an error state with a retry button. init inflates the layout into this frame and caches its
 * parts, and each show method makes this view visible and toggles those parts. Error text defaults
 * to the app's network tip and is extended with an ApiException's code when one is present.
 */
package com.norravex.kits.widget.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norravex.kits.BaseApp;
import com.norravex.kits.network.ApiException;
import com.norravex.utils.R;

public class LoadingView extends FrameLayout {

    private TextView mDesc;

    private ImageView mIcon;

    private ProgressBar mProgress;

    private TextView mRetry;

    private ViewGroup mRetryGroup;

    public LoadingView(Context context) {
        super(context);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates the layout into this frame, so the lookups below search its children.
        inflater.inflate(R.layout.widget_loadingview, this);
        setFocusable(true);
        mProgress = ((ProgressBar) findViewById(R.id.loading_progressbar));
        mRetryGroup = ((ViewGroup) findViewById(R.id.loading_group));
        mIcon = ((ImageView) this.mRetryGroup.findViewById(R.id.loading_image));
        mDesc = ((TextView) this.mRetryGroup.findViewById(R.id.loading_desc));
        mRetry = ((TextView) this.mRetryGroup.findViewById(R.id.loading_retry));
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows the failed icon with the retry button visible; an empty description falls back to the
     * network tip.
     */
    private void showRetry(String description) {
        String desc = description;
        if (TextUtils.isEmpty(description)) {
            desc = BaseApp.getApp().getResources().getString(R.string.network_not_connected_tips);
        }
        int icon = R.mipmap.ic_loadingview_failed;
        setVisibility(View.VISIBLE);
        this.mProgress.setVisibility(View.GONE);
        this.mRetryGroup.setVisibility(View.VISIBLE);
        this.mRetry.setVisibility(View.VISIBLE);
        this.mDesc.setText(desc);
        this.mIcon.setImageResource(icon);
    }

    /**
     * Only the retry button receives the listener, not the whole view.
     */
    public void setRetryListener(View.OnClickListener listener) {
        this.mRetry.setOnClickListener(listener);
    }

    /**
     * 0 and -1 map to the empty and not-logged-in strings; any other value is treated as a string
     * resource id and paired with the default empty icon. The inner calls recurse with a resource
     * id, which is neither 0 nor -1, so they land in the default branch.
     */
    public void showEmpty(int emptyCode) {
        int description = 0;
        switch (emptyCode) {
            case 0:
                description = R.string.widget_loadingview_empty;
                showEmpty(description);
                break;
            case -1:
                description = R.string.unlogin;
                showEmpty(description);
                break;
            default:
                showEmpty(emptyCode, -1);
                break;
        }
    }

    /**
     * -1 for icon selects the default empty image.
     */
    public void showEmpty(int description, int icon) {
        setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mRetryGroup.setVisibility(View.VISIBLE);
        mRetry.setVisibility(View.GONE);
        mDesc.setText(description);
        if (icon == -1) {
            mIcon.setImageResource(R.mipmap.ic_loadingview_empty);
        } else {
            mIcon.setImageResource(icon);
        }
    }

    public void showEmpty(EmptyViewType emptyViewType) {
        int description = emptyViewType.getDesc();
        int icon = emptyViewType.getIcon();
        this.showEmpty(description, icon);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
        mRetryGroup.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the code in parentheses when it is non-empty; for example, code "500" gives the tip
     * followed by "(500)".
     */
    public void showRetry(Throwable e) {
        String desc = BaseApp.getApp().getResources().getString(R.string.network_not_connected_tips);
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            if (!TextUtils.isEmpty(apiException.getCode())) {
                desc += ("(" + apiException.getCode() + ")");
            }
        }
        showRetry(desc);
    }


    /**
     * Pairs an empty-state string with its icon for showEmpty; there is only one constant.
     */
    public enum EmptyViewType {
        DEFAULT_EMPTY(R.string.widget_loadingview_empty, R.mipmap.ic_loadingview_empty);

        EmptyViewType(int desc, int icon) {
            this.mDesc = desc;
            this.mIcon = icon;
        }

        int mDesc;
        int mIcon;

        public int getDesc() {
            return mDesc;
        }

        public int getIcon() {
            return mIcon;
        }
    }
}
