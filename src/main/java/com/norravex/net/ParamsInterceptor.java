/*
 * Adds fixed device and client query parameters to each outgoing request, working as an OkHttp
 * interceptor that RetrofitManager installs on its shared client.
 */
package com.norravex.net;

import android.os.Build;

import com.meituan.android.walle.WalleChannelReader;
import com.norravex.kits.BaseApp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(addDefaultParams(chain.request()));
    }

    private Request addDefaultParams(Request request) {
        // addQueryParameter appends rather than replaces, so these keys come after any existing
        // query. sys_vc and sys_d both carry the SDK level, and cli_c falls back to healthapp when
        // Walle finds no channel.
        HttpUrl httpUrl = request.url().newBuilder()
                .addQueryParameter("sys_p", "a")
                .addQueryParameter("sys_m", Build.MODEL)
                .addQueryParameter("sys_v", Build.VERSION.RELEASE)
                .addQueryParameter("sys_vc", String.valueOf(Build.VERSION.SDK_INT))
                .addQueryParameter("sys_d", String.valueOf(Build.VERSION.SDK_INT))
                .addQueryParameter("cli_c", WalleChannelReader.getChannel(BaseApp.getApp().getApplicationContext(), "healthapp"))
                .addQueryParameter("cli_v", "2.2")
                .build();
        return request.newBuilder()
                .url(httpUrl)
                .build();
    }
}
