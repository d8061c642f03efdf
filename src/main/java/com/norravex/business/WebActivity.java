/*
 * Shows a web page from the url extra under the title extra and exposes a JavaScript object named
 * android to the page. The page can close the screen with RESULT_OK through gohref, or call pay to
 * open the prescription payment route with the FollowUpBean from the followUp extra. When that
 * route, or any activity this screen started, returns RESULT_OK, this screen also finishes with
 * RESULT_OK, passing success back to its own caller.
 */
package com.norravex.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.entity.FollowUpBean;

public class WebActivity extends BaseTitlebarActivity {
    @BindView(R.id.webView)
    WebView webView;
    private FollowUpBean followUpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // Settings are applied before the interface is added and the url is loaded, so the first
        // page load already uses them.
        setWebSetting();
        setTitle(getIntent().getStringExtra("title"));
        // Read here so that pay, called later from page script, can pass it on to the payment
        // route.
        followUpBean = getIntent().getParcelableExtra("followUp");
        // Page script reaches the AndroidtoJs methods through the global name android, e.g.
        // android.gohref(...).
        webView.addJavascriptInterface(new AndroidtoJs(), "android");
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void setWebSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        // This SINGLE_COLUMN choice is replaced by NARROW_COLUMNS at the end of this method, so
        // the later value is the one that holds.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);// 不显示webview缩放按钮
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setLoadWithOverviewMode(true);
        WebSettings.ZoomDensity zoomDensity;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        // Picks a default zoom from screen density: 240 dpi, XHIGH and TV get FAR; 120 dpi gets
        // CLOSE; 160 dpi and any other value get MEDIUM.
        if (mDensity == 240) { //设置缩放比例
            zoomDensity = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == 160) {
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        } else if (mDensity == 120) {
            zoomDensity = WebSettings.ZoomDensity.CLOSE;
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            zoomDensity = WebSettings.ZoomDensity.FAR;
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            zoomDensity = WebSettings.ZoomDensity.FAR;
        } else {
            zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        }
        webSettings.setDefaultZoom(zoomDensity);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    /**
     * Methods marked for JavaScript are called by the WebView on a thread other than the UI
     * thread.
     */
    public class AndroidtoJs {

        @JavascriptInterface//方法必须这样写
        public void gohref(String data) {
            // The result must be set before finish so the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK);
            WebActivity.this.finish();
        }

        @JavascriptInterface
        public void pay(String money, String drugRecordId) {
            // Started with request code 10, so its result returns through onActivityResult;
            // order_id is the bean id as text, e.g. id 42 becomes "42".
            ARouter.getInstance().build("/user/prescription/pay")
                    .withString("order_id", followUpBean.getId() + "")
                    .withString("money", money)
                    .withParcelable("data", followUpBean)
                    .withString("drugRecordId", drugRecordId)
                    .navigation(mContext, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is passed on whatever the request code, so a successful payment closes
        // this screen as well.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
