/*
 * OkHttp interceptor that lets the request proceed unchanged and rebuilds the response with its
 * body replaced by an ECGFileDownloadResponse, which wraps the original body and the listener
 * given at construction; status and headers carry over from the original.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.network.requestBody.ECGFileDownloadResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Description: 心电文件下载拦截器，把响应体换成报告下载进度的 ECGFileDownloadResponse<br>
 */
public class ECGFileDownloadInterceptor implements Interceptor {

    private final ECGFileDownloadListener mListener;

    public ECGFileDownloadInterceptor(ECGFileDownloadListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response without a body has nothing to wrap, so it is returned as it came.
        if (response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ECGFileDownloadResponse(response.body(), mListener))
                .build();
    }
}
