/*
 * Screen on the /common/link route that shows a titled bridge web view with a progress bar.
 * onCreate binds the views, reads the url and title extras, configures the web view, and loads the
 * url only when it is non-empty. A bridge handler named initSignNetPay only logs what it receives,
 * and the back key steps through the web history before leaving the screen.
 */
package com.norravex.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjhrq1991.library.BridgeWebView;
import com.hjhrq1991.library.DefaultHandler;
import com.orhanobut.logger.Logger;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;

@Route(path = "/common/link")
public class HomeWebActivity extends BaseTitlebarActivity {
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.webView)
    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_web);
        ButterKnife.bind(this);

        // Both extras come from the caller of the route; a missing url is logged as an empty
        // string and nothing is loaded.
        String url = getIntent().getStringExtra("url");
        String strtitle = getIntent().getStringExtra("title");
        Logger.i(url == null ? "" : url);
        mNavigationBar.setTitle(strtitle);
        // Settings and handlers are applied before loadUrl, so the first page load already has
        // JavaScript and DOM storage enabled.
        setWebViewSetting();
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    private void setWebViewSetting() {
        WebSettings webSettings = webView.getSettings();
        /* 设置支持JavaScript使用 */
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Registered by name so page script can call it through the bridge; the data and the
        // response callback are only logged.
        webView.registerHandler("initSignNetPay", (data, function) -> {
            Logger.i(data, function);
        });
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again if hidden, so a new
                // page load brings it back.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history; only when there is nothing to go back to
        // does the screen close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
