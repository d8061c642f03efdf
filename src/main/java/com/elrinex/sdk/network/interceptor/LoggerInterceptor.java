/*
 * Logs each request URL at error level with every access_token query parameter removed, then
 * forwards the request unchanged. The removal applies only to the logged copy, so the URL that is
 * sent keeps its token.
 */
package com.elrinex.sdk.network.interceptor;

import android.util.Log;

import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description: 日志拦截器，用于将请求的URL（不含access_token）打印到日志中<br>
 */

public class LoggerInterceptor extends BasicInterceptor {

    private static final String TAG = LoggerInterceptor.class.getSimpleName();

    public LoggerInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "日志拦截器");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request newRequest = chain.request();
        Log.e(TAG, newRequest.url().newBuilder().removeAllQueryParameters("access_token").build().url().toString());
        return chain.proceed(chain.request());
    }

}
