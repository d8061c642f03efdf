/*
 * Holds one lazily built Retrofit instance from which build(cls) creates service proxies, and
 * supplies the server base URLs. getInstance creates the singleton. The first build(cls) call
 * triggers buildRetrofit, which combines an OkHttp client (30-second timeouts, connection retry
 * and ParamsInterceptor) with a Gson converter and the RxJava2 call adapter. The three URL getters
 * return the healthapp.server system property whenever it is set, and fixed addresses otherwise.
 */
package com.norravex.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.norravex.kits.BaseApp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Retrofit配置管理类
 *
 */

public class RetrofitManager {
    private static final long CONNECT_TIMEOUT = 30L;
    private static final long MAX_CACHE_SIZE = 5L * 1024L * 1024L;
    private static final long READ_TIMEOUT = 30L;
    private static final long WRITE_TIMEOUT = 30L;

    /** 指向本机服务的设置（系统属性 healthapp.server，如 http://127.0.0.1:8090/），设置后所有地址都用它 */
    private static final String SERVER = System.getProperty("healthapp.server");

    private static RetrofitManager mInstance;
    /**
     * Built on the first getRetrofit call and then reused for every later proxy.
     */
    private static Retrofit mRetrofit;

    private OkHttpClient buildDefaultClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//连接超时时间
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);//读取超时时间
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);//写入超时时间
        // With retry enabled, OkHttp may repeat a request after certain connection failures
        // without the caller seeing it.
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(new ParamsInterceptor());
        return builder.build();
    }

    private void buildRetrofit() {

        // The base URL must end with a slash. The fixed addresses do, which gives a base path
        // ending in /cat/; a healthapp.server value without a trailing slash would run cat/
        // straight onto the host or port.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl() + "cat/")
                .client(buildDefaultClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    // 固定选用环境 2（正式环境）
    public static String getBaseUrl() {
        // SERVER is read from the system property once, when the class loads, so setting
        // healthapp.server later changes nothing. When it is present it replaces every
        // environment, for API, page and upload addresses alike.
        if (SERVER != null) {
            return SERVER;
        }
        switch (2) {
            case 0:
                return "http://192.168.0.114:8080/";
            case 1:
                return "http://192.168.0.120:8080/";
            case 2: //正式环境
                return "http://app.healthapp.example/";
            case 3: //预发布环境
                int qaCircuit = BaseApp.qaCircuit;
                return "http://app.healthapp.example:8080/";
            default:
                return "http://app.healthapp.example/";
        }
    }

    public static String getH5Url() {
        if (SERVER != null) {
            return SERVER;
        }
        switch (2) {
            case 0:
                return "http://192.168.0.114:4470/";
            case 1:
                return "http://192.168.0.120:4470/";
            case 2: //正式环境
                return "http://app.healthapp.example/";
            case 3: //预发布环境
                return "http://203.0.113.10:8080/";
            default:
                return "http://203.0.113.10:4600/";
        }
    }

    public static String getUploadUrl() {
        if (SERVER != null) {
            return SERVER;
        }
        return "http://cms.healthapp.example/";
    }

    /**
     * Synchronized so that two threads calling it for the first time at once still create only one
     * manager.
     */
    public static synchronized RetrofitManager getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitManager();
        }
        return mInstance;
    }

    private RetrofitManager() {
    }

    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            buildRetrofit();
        }
        return mRetrofit;
    }

    /**
     * A null Retrofit fails at once with a NullPointerException; otherwise Retrofit.create returns
     * a proxy that implements the service interface.
     */
    public <T> T build(Retrofit retrofit, Class<T> cls) {
        if (retrofit == null) {
            throw new NullPointerException("retrofit is null");
        }
        return retrofit.create(cls);
    }

    public <T> T build(Class<T> cls) {
        return build(getRetrofit(), cls);
    }
}
