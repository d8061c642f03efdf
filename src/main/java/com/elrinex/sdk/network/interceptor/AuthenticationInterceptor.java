/*
 * Gates requests on OAuth: offline requests and requests that cannot be authenticated get a
 * locally built response instead of reaching the server. Auth and token endpoints and the ECG list
 * query pass straight through. For other requests it calls oAuth when OauthManager reports no
 * valid authentication, then refreshToken when the access token is missing. The request itself is
 * never changed here; the token is added by a later interceptor.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.NetworkUtils;
import com.elrinex.sdk.network.OauthManager;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description: 服务认证拦截器<br>
 */

public class AuthenticationInterceptor extends BasicInterceptor {

    public AuthenticationInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "服务认证拦截器");
    }

    /**
     * The response is built locally with an empty text/plain body: code 10001 means offline and
     * 10000 means any other auth failure, which are the codes
     * DfthServiceUtils.generateResultByResponse turns into messages.
     */
    private Response createOauthFailed(boolean isNetworkAvailable, Request request) {
        Response response = null;
        Response.Builder responseBuilder = new Response.Builder();
        responseBuilder.body(ResponseBody.create(MediaType.parse("text/plain"), ""));
        responseBuilder.request(request).protocol(Protocol.HTTP_1_0);
        if (!isNetworkAvailable) {
            responseBuilder.code(10001);
        } else {
            responseBuilder.code(10000);
        }
        response = responseBuilder.build();
        return response;
    }

    private boolean oAuth() {
        // Runs synchronously on the interceptor's thread; only an mResult of 0 counts as success.
        DfthServiceResult<?> result = mDfthNetwork.getService().oauth().syncExecute();
        if (result.mResult == 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean refreshToken() {
        // Exchanges the stored code; this runs only after the null check on the OAuth record, so
        // getOauthInfo is non-null here.
        DfthServiceResult<?> result = mDfthNetwork.getService().getAccessToken(OauthManager.getOauthInfo().getCode()).syncExecute();
        if (result.mResult == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String url = originalRequest.url().url().toString();
        if (!NetworkUtils.isNetworkAvailable()) {
            // Checked before anything else, so even auth endpoints fail, normally with 10001, when
            // offline.
            return createOauthFailed(NetworkUtils.isNetworkAvailable(), originalRequest);
        }

        // 登录认证不做拦截处理
        if (url.contains(mDfthNetwork.getAuthUrl())) {
            // Matched by substring, so any URL containing the auth URL passes through untouched.
            return chain.proceed(originalRequest);
        }

        if (url.contains(mDfthNetwork.getAccessTokenUrl())) {
            return chain.proceed(originalRequest);
        }

        // ECG文件列表查询接口(最新ECG查询接口)不做拦截处理
        if (url.contains("findListByClient")) {
            return chain.proceed(originalRequest);
        }

        // 检查认证是否成功，或是认证过期
        if ((!OauthManager.isOauthSuccess()) && (!oAuth())) {
            return createOauthFailed(NetworkUtils.isNetworkAvailable(), originalRequest);
        }

        // Read again after the possible oAuth call instead of being cached earlier.
        OauthInfo oauthInfo = OauthManager.getOauthInfo();

        // 如果没有认证信息，那么认证失败
        if (oauthInfo == null) {
            return createOauthFailed(NetworkUtils.isNetworkAvailable(), originalRequest);
        }

        // accessToken丢失，重新通过Code刷新获取
        if ((oauthInfo.getAccessToken() == null) && !refreshToken()) {
            return createOauthFailed(NetworkUtils.isNetworkAvailable(), originalRequest);
        }

        mDfthNetwork.getConfig();

        return chain.proceed(originalRequest);
    }

}
