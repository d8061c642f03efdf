/*
 * An SDK operation that can block with syncExecute, deliver to a DfthCallBack through
 * asyncExecute, or be cancelled.
 */
package com.elrinex.sdk.dispatch;

/**
 * SDK 调用：可同步执行、异步执行（回调在主线程）或取消
 */
public interface DfthCall<T> extends Cancelled {

    DfthResult<T> syncExecute();

    void asyncExecute(DfthCallBack<T> callBack);

    boolean isCancelled();
}
