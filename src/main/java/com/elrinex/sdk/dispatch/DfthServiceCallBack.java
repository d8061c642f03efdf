/*
 * Receives the DfthServiceResult of an asynchronous DfthServiceCall, failures included.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * 服务器接口调用的异步结果回调
 */
public interface DfthServiceCallBack<T> {
    void onResponse(DfthServiceResult<T> result);
}
