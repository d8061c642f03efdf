/*
 * Shows the user's urine test history in a web view. onCreate asks the server whether the user is
 * bound. On success, the usertoken from the response data goes to loadHistory; otherwise
 * RoutineUrineTestDialog opens and passes back a token the same way. loadHistory builds the page
 * URL from the root of the bind-check request and signs it with a timestamp. Back presses step
 * through the web page history before leaving.
 */
package com.norravex.business.health.device.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.NiaoConfig;
import com.norravex.business.health.device.dialog.RoutineUrineTestDialog;
import com.norravex.business.health.entity.NiaoResponse;
import com.norravex.http.Handler_Http;
import com.norravex.http.callback.JsonCallback;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.ProgressWebView;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * 尿常规历史记录（尿大夫网页）
 * 和拍照检测页一样先查询绑定状态拿到 usertoken，未绑定时先绑定，然后打开记录页面
 */
public class RoutineUrineTestWebActivity extends BaseTitlebarActivity {
    /**
     * 尿大夫历史记录页面，相对于尿大夫接口的根地址
     * (首次提交中没有给出这个页面的地址)
     */
    private static final String HISTORY_PAGE = "h5/history";

    @BindView(R.id.webView)
    ProgressWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_urine_test_web);
        ButterKnife.bind(this);
        setTitle(R.string.routine_urine_test_history_title);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 页面内的链接在本页打开
        webView.setWebViewClient(new WebViewClient());

        getToken();
    }

    /**
     * 获取授权状态，已绑定时直接打开记录页面
     */
    private void getToken() {
        ProgressDialogUtil.showProgressDialog(this);
        Request request = HealthHealthNetAdapter.NIAO.isBind();
        // 页面地址和接口在同一个根地址下: .../v1/usersign/isbind -> .../
        HttpUrl root = request.url().resolve("../../");
        Handler_Http.enqueue(request, new JsonCallback<NiaoResponse>() {
            @Override
            public void onResponse(NiaoResponse response) {
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    // The data field is a JSON string of its own; a missing usertoken key yields
                    // null, which is passed on unchanged.
                    JSONObject jsonObject = JSON.parseObject(response.getData());
                    loadHistory(root, jsonObject.getString("usertoken"));
                } else {
                    RoutineUrineTestDialog.show(RoutineUrineTestWebActivity.this, token -> loadHistory(root, token));
                }
            }
        });
    }

    /**
     * 打开记录页面，参数和签名方式与尿大夫其他接口一致
     */
    private void loadHistory(HttpUrl root, String token) {
        // resolve can return null, and the view may already be gone when the callback or dialog
        // fires; both cases load nothing.
        if (root == null || webView == null) {
            return;
        }
        // atime is Unix seconds, e.g. 1700000000123 ms becomes 1700000000; the same value goes
        // into the query and into the check signature.
        long atime = System.currentTimeMillis() / 1000L;
        // The resolved root ends in a slash, so both segments of HISTORY_PAGE follow it directly,
        // then usertoken, atime and check as query parameters.
        HttpUrl url = root.newBuilder()
                .addPathSegments(HISTORY_PAGE)
                .addQueryParameter("usertoken", token)
                .addQueryParameter("atime", String.valueOf(atime))
                .addQueryParameter("check", NiaoConfig.getCheck(token, atime))
                .build();
        webView.loadUrl(url.toString());
    }

    @Override
    public void onBackPressed() {
        // Back moves within the page's own history while there is any, and closes the activity
        // only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
