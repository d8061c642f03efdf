/*
 * Uploader contract over task type T, with async and blocking submission, task release, and
 * processing start, stop and status.
 */
package com.elrinex.sdk.upload;

/**
 * 上传器：管理一组上传任务的处理
 */
public interface Upload<T> {

    /**
     * 加入任务，异步上传
     */
    void executeUpload(T task);

    /**
     * 加入任务并等待其处理
     */
    void syncUpload(T task);

    /**
     * 任务结束后从上传器移除
     */
    void releaseTask(T task);

    UploadTask getUploadTask();

    boolean isProcessing();

    void startProcess();

    void stopProcess();
}
