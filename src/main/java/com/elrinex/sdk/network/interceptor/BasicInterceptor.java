/*
 * Base for the SDK's OkHttp interceptors, holding the shared DfthNetwork and a display name passed
 * in by each subclass.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;

import okhttp3.Interceptor;

/**
 * Description: 拦截器基类<br>
 */

public abstract class BasicInterceptor implements Interceptor {

    protected String mName;

    protected DfthNetwork mDfthNetwork;

    public BasicInterceptor(DfthNetwork dfthNetwork, String name) {
        this.mDfthNetwork = dfthNetwork;
        this.mName = name;
    }

}
