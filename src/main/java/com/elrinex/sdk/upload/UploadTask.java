/*
 * Runnable base; waiters synchronize on the task object itself, which release wakes with notifyAll
 * after leaving the uploader.
 */
package com.elrinex.sdk.upload;

/**
 * 上传任务基类。mRunner 为任务正在执行，mUpload 为执行它的上传器，结束时通过 release 把自己移出上传器。
 */
public abstract class UploadTask implements Runnable {

    protected volatile boolean mRunner;

    protected Upload mUpload;

    /**
     * 任务结束：从上传器移除（同时唤醒等待它的 syncUpload 调用者）
     */
    @SuppressWarnings("unchecked")
    protected void release() {
        Upload upload = mUpload;
        // Cleared first so a repeated release does not pass the task to releaseTask twice.
        mUpload = null;
        if (upload != null) {
            upload.releaseTask(this);
        }
        synchronized (this) {
            notifyAll();
        }
    }
}
