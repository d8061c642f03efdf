/*
 * Builds Retrofit DfthNetworkRequest services for ECG upload and download, checks connectivity
 * through the platform ConnectivityManager, and, as a BroadcastReceiver, turns connectivity
 * broadcasts into an EventBus event. The upload service sends every request through
 * authentication, common-parameter and logging interceptors. The download service only reports
 * progress through its download interceptor. Both register the scalars converter before Gson, so
 * String and primitive bodies are handled as plain text and everything else as JSON.
 */
package com.elrinex.sdk.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.network.interceptor.AuthenticationInterceptor;
import com.elrinex.sdk.network.interceptor.CommonParamsInterceptor;
import com.elrinex.sdk.network.interceptor.ECGFileDownloadInterceptor;
import com.elrinex.sdk.network.interceptor.LoggerInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 网络配置帮助类，提供以下功能：<br>
 * <li><b>提供几种不同用途的retrofit APIService</b></li><br>
 * <li>检查网络连接事件</li>
 * <br>
 *
 */
public class NetworkUtils extends BroadcastReceiver {

    /**
     * 生成上传专用的APIService。
     * 用于生成HTTP APIService，专门用于ECG文件上传使用。
     * @param baseUrl 动态BaseUrl，用于获取动态Host信息使用。
     * @return 上传下载接口
     */
    public static DfthNetworkRequest generateUploadRequest(String baseUrl, DfthNetwork dfthNetwork) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order they are added: authentication can
        // answer early with a locally built failure, then the token and appid are added, and the
        // logger sees the final URL.
        okHttpBuilder.addInterceptor(new AuthenticationInterceptor(dfthNetwork));
        okHttpBuilder.addInterceptor(new CommonParamsInterceptor(dfthNetwork));
        okHttpBuilder.addInterceptor(new LoggerInterceptor(dfthNetwork));
        // Timeouts are long for large ECG files. Retry is off, so a dropped connection fails the
        // call once instead of being resent automatically.
        okHttpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(90, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(90, TimeUnit.SECONDS);
        okHttpBuilder.retryOnConnectionFailure(false);
        builder.client(okHttpBuilder.build());
        return builder.build().create(DfthNetworkRequest.class);
    }

    /**
     * 生成下载专用的APIService。
     * 用于生成HTTP APIService，专门用于ECG文件下载时使用。
     * @param baseUrl 动态BaseUrl，用于获取动态Host信息使用。
     * @param listener 文件下载监听器。
     * @return 上传下载接口
     */
    static DfthNetworkRequest generateDownloadRequest(String baseUrl, ECGFileDownloadListener listener) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Only the download interceptor is added and no timeouts are set, so download requests
        // carry no access_token from this client and use OkHttp's default timeouts.
        okHttpBuilder.addInterceptor(new com.elrinex.sdk.network.interceptor.ECGFileDownloadInterceptor(listener));

        builder.client(okHttpBuilder.build());
        return builder.build().create(DfthNetworkRequest.class);
    }

    /**
     * 是否有网络连接
     */
    public static boolean isNetworkAvailable() {
        // Needs SdkApp's context to be set before the first call.
        ConnectivityManager connectivityManager = (ConnectivityManager) SdkApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives a null NetworkInfo, which is reported as unavailable.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            boolean result = connectivityManager.getActiveNetworkInfo().isConnected();
            return result;
        }
        return false;
    }

    /**
     * 是否是WIFI网络
     */
    public static boolean isWifi() {
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the connectivity-change action posts the network_changed_event message; other
        // intents are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            EventBus.getDefault().post(DfthMessageEvent.create("network_changed_event"));
        }
    }

}
