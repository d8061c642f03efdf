/*
 * Contract for a server request; unlike DfthCall, it returns a DfthServiceResult and offers no
 * cancel.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.network.response.DfthServiceResult;

/**
 * 服务器接口调用
 */
public interface DfthServiceCall<T> {

    void asyncExecute(DfthServiceCallBack<T> callBack);

    DfthServiceResult<T> syncExecute();
}
