/*
 * Builds and holds the HTTP stack for the remote service. A Builder collects URLs, client
 * credentials and three interceptor flags, copies them into a new DfthNetwork and calls init. init
 * creates an OkHttpClient with the chosen interceptors and 30-second timeouts, a Retrofit instance
 * on the base URL, and a RealDfthService that is handed this object. The interceptors also receive
 * this instance, so they can read its URLs, credentials and flags through the getters. getConfig
 * uses the service to fetch remote configuration synchronously and stores each entry through
 * DfthConfigReadAndSave.
 */
package com.elrinex.sdk.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import com.elrinex.sdk.config.DfthConfigReadAndSave;
import com.elrinex.sdk.network.interceptor.AuthenticationInterceptor;
import com.elrinex.sdk.network.interceptor.CommonParamsInterceptor;
import com.elrinex.sdk.network.interceptor.LoggerInterceptor;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DfthNetwork {
    private OkHttpClient mHttpClient;
    private Retrofit mRetrofit;
    private DfthService mService;
    private String mBaseUrl;
    private String mAuthUrl;
    private String mAccessTokenUrl;
    private String mClientId;
    private String mClientSecret;
    private boolean mIsAutoCheck;
    private boolean mIsAutoAddClientId;
    private boolean mIsAutoAddAccessToken;
    private boolean mIsRequest=false;
    /**
     * Private, so instances come only from Builder.build, which sets every field before init reads
     * them.
     */
    private DfthNetwork(){}

    /**
     * Must run after the setters. It reads mBaseUrl and the three flags once, so changing them
     * later through the setters does not rebuild the client or the Retrofit instance.
     */
    private void init(){
            Retrofit.Builder mBuilder=new Retrofit.Builder();
            // Retrofit tries converters in the order they were added, so Scalars handles String
            // and primitive bodies as plain text before Gson, which would otherwise take them as
            // JSON.
            mBuilder.baseUrl(mBaseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            OkHttpClient.Builder okBuilder=new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order added: the authentication one,
            // then the common-parameters one, then the logger one. Each flag only adds or leaves
            // out its own interceptor.
            if(mIsAutoCheck) okBuilder.addInterceptor(new AuthenticationInterceptor(this));
            if(mIsAutoAddClientId) okBuilder.addInterceptor(new CommonParamsInterceptor(this));
            if(mIsAutoAddAccessToken) okBuilder.addInterceptor(new LoggerInterceptor(this));
            okBuilder.connectTimeout(30,TimeUnit.SECONDS);
            okBuilder.writeTimeout(30,TimeUnit.SECONDS);
            okBuilder.readTimeout(30,TimeUnit.SECONDS);
            mHttpClient=okBuilder.build();
            mBuilder.client(mHttpClient);
            mRetrofit=mBuilder.build();
            mService=new RealDfthService(this);
    }

    public String getAccessTokenUrl() {
        return mAccessTokenUrl;
    }

    public String getAuthUrl() {
        return mAuthUrl;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getClientSecret() {
        return mClientSecret;
    }

    /**
     * Returns false with no network call while another request is marked in progress. It returns
     * true with no call when DfthConfigReadAndSave already reports an update.
     */
    public boolean getConfig(){
        if(mIsRequest) return false;
        if(DfthConfigReadAndSave.isUpdated()) return true;
        mIsRequest=true;
        // syncExecute blocks the calling thread until a response arrives or the 30-second timeouts
        // run out.
        DfthServiceResult<List<DfthConfigResponse>>result=mService.getConfig().syncExecute();
        // Success needs result code 0 and at least one entry. A null or empty list returns false
        // even with code 0, and each entry is saved in list order.
        if(result.mResult==0&&result.mData!=null&&result.mData.size()>0){
            for (DfthConfigResponse response:result.mData){
                DfthConfigReadAndSave.updateConfig(response.datas,response.datasCode,response.saveTime);
            }
            mIsRequest=false;
            return true;
        }else {
            mIsRequest=false;
            return false;
        }
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public DfthService getService() {
        return mService;
    }

    public boolean isAutoAddAccessToken() {
        return mIsAutoAddAccessToken;
    }

    public boolean isAutoAddClientId() {
        return mIsAutoAddClientId;
    }

    public boolean isAutoCheck() {
        return mIsAutoCheck;
    }

    public void setAccessTokenUrl(String accessTokenUrl) {
        mAccessTokenUrl = accessTokenUrl;
    }

    public void setAuthUrl(String authUrl) {
        mAuthUrl = authUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        mClientSecret = clientSecret;
    }

    public void setIsAutoAddAccessToken(boolean isAutoAddAccessToken) {
        mIsAutoAddAccessToken = isAutoAddAccessToken;
    }

    public void setIsAutoAddClientId(boolean isAutoAddClientId) {
        mIsAutoAddClientId = isAutoAddClientId;
    }

    public void setIsAutoCheck(boolean isAutoCheck) {
        mIsAutoCheck = isAutoCheck;
    }

    /**
     * Defaults are relative auth and token paths, with the auto-check flag and both auto-add flags
     * on. There is no default base URL, and Retrofit throws on a null one, so setBaseUrl must be
     * called before build.
     */
    public static class Builder{
        private String mBaseUrl;
        private String mAuthUrl="oauth/authorize";
        private String mAccessTokenUrl="oauth/accessToken";
        private String mClientId="YOUR_CLIENT_ID";
        private String mClientSecret="YOUR_CLIENT_SECRET";
        private boolean mIsAutoCheck=true;
        private boolean mIsAutoAddClientId=true;
        private boolean mIsAutoAddAccessToken=true;
        public DfthNetwork build(){
            DfthNetwork network=new DfthNetwork();
            network.setAccessTokenUrl(mAccessTokenUrl);
            network.setAuthUrl(mAuthUrl);
            network.setClientId(mClientId);
            network.setBaseUrl(mBaseUrl);
            network.setClientSecret(mClientSecret);
            network.setIsAutoAddAccessToken(mIsAutoAddAccessToken);
            network.setIsAutoAddClientId(mIsAutoAddClientId);
            network.setIsAutoCheck(mIsAutoCheck);
            network.init();
            return network;
        }
        public Builder openAddAccessToken(boolean isAddAccessToken){
            this.mIsAutoAddAccessToken=isAddAccessToken;
            return this;
        }
        public Builder openAddClient(boolean isAddClientId){
            this.mIsAutoAddClientId=isAddClientId;
            return this;
        }
        public Builder openAuthCheck(boolean isAuthCheck){
            this.mIsAutoCheck=isAuthCheck;
            return this;
        }
        /**
         * Sets the access-token URL path that the built instance returns from getAccessTokenUrl.
         */
        public Builder setAccessToken(String accessToken){
            this.mAccessTokenUrl=accessToken;
            return this;
        }
        public Builder setAuthUrl(String authUrl){
            this.mAuthUrl=authUrl;
            return this;
        }
        public Builder setBaseUrl(String baseUrl){
            this.mBaseUrl=baseUrl;
            return this;
        }
        public Builder setClientId(String clientId){
            this.mClientId=clientId;
            return this;
        }
        public Builder setSecret(String secret){
            this.mClientSecret=secret;
            return this;
        }
    }
}
