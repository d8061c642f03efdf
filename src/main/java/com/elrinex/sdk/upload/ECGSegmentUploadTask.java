/*
 * Only passes the result to ECGFileUploadTask with null as the second argument.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.model.ecg.ECGResult;

/**
 * 测量过程中的分段上传任务：把当前已记录的心电文件按完整文件的方式续传，没有监听者
 */
public class ECGSegmentUploadTask extends ECGFileUploadTask {

    public ECGSegmentUploadTask(ECGResult result) {
        super(result, null);
    }
}
