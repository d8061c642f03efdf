/*
 * Adds the shared request parameters: access_token as a URL query parameter and, for url-encoded
 * form POSTs, an appid form field taken from the network's client id. Auth and access-token
 * requests are sent unchanged.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.OauthManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description: 公共参数拦截器<br>
 */

public class CommonParamsInterceptor extends BasicInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        String url = oldRequest.url().url().toString();

        // 登录认证不做拦截处理
        if (url.contains(mDfthNetwork.getAuthUrl())) {
            return chain.proceed(oldRequest);
        }

        // 获取AccessToken不做拦截处理
        if (url.contains(mDfthNetwork.getAccessTokenUrl())) {
            return chain.proceed(oldRequest);
        }

        // Every other request, of any method, gets access_token as a query parameter when OauthInfo
        // is present.
        HttpUrl.Builder authorizedUrlBuilder = oldRequest.url().newBuilder();
        if (OauthManager.getOauthInfo() != null) {
            // A null token still adds the parameter, with no value.
            authorizedUrlBuilder.addQueryParameter("access_token", OauthManager.getOauthInfo().getAccessToken());
        }
        RequestBody body = oldRequest.body();

        if (oldRequest.method().equalsIgnoreCase("post")){
            // Only url-encoded form posts get appid; JSON or multipart POST bodies keep their
            // content.
            if (oldRequest.body().contentType() != null && oldRequest.body().contentType().subtype().equalsIgnoreCase("x-www-form-urlencoded")){
                body = insertBody(body);
            }
        }

        // Keeps the method and replaces only the URL and possibly the body; for example POST /x
        // with a=1 becomes POST /x?access_token=T with a=1&appid=C.
        Request newRequest = oldRequest.newBuilder().url(authorizedUrlBuilder.build()).method(oldRequest.method(), body).build();
        return chain.proceed(newRequest);
    }

    private RequestBody insertBody(RequestBody body){
        RequestBody newBody = null;
        if (body == null){
            return null;
        }else{
            // Only FormBody instances can be read field by field; other bodies with the form
            // content type are returned as they are.
            if (!(body instanceof FormBody)){
                return body;
            }
            FormBody.Builder b = new FormBody.Builder();
            FormBody fb = (FormBody)body;
            for (int i = 0; i < fb.size(); i++) {
                b.addEncoded(fb.encodedName(i),fb.encodedValue(i));
            }
            // addEncoded takes the client id as already encoded, so it is not percent-encoded
            // again; the existing pairs are copied in encoded form for the same reason.
            b.addEncoded("appid",mDfthNetwork.getClientId());
            newBody = b.build();
        }
        return newBody;
    }

    public CommonParamsInterceptor(DfthNetwork dfthNetwork) {
        super(dfthNetwork, "公共参数拦截器");
    }

}
