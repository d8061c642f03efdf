/*
 * Single-method contract for stopping a running task; DfthCall extends it.
 */
package com.elrinex.sdk.dispatch;

/**
 * 可取消的任务
 */
public interface Cancelled {
    void cancel();
}
