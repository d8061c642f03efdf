/*
 * Reports upload progress and the outcome, each naming its ECGResult.
 */
package com.elrinex.sdk.listener;

import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 心电文件上传监听
 */
public interface ECGFileUploadListener {

    void onProgress(ECGResult result, int progress);

    void onComplete(ECGResult result, boolean success);
}
