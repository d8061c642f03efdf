/*
 * Receives the DfthResult of a call started with asyncExecute.
 */
package com.elrinex.sdk.dispatch;

/**
 * DfthCall 的异步结果回调
 */
public interface DfthCallBack<T> {
    void onResponse(DfthResult<T> result);
}
