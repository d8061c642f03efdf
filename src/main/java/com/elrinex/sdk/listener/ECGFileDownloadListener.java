/*
 * Receives download progress, then a success flag with the ECGResult.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 心电文件下载监听
 */
public interface ECGFileDownloadListener {

    void onProgress(int progress);

    void onComplete(boolean success, ECGResult result);
}
