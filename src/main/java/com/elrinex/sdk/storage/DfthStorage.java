/*
 * Storage contract: every deletion and size query returns a DfthCall wrapping its result, while
 * copyDbToPath and the two path getters act or answer directly.
 */
package com.elrinex.sdk.storage;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.file.ECGFileFormat;

/**
 * dfth存储接口：心电文件的删除、大小统计和路径
 */
public interface DfthStorage {

    void copyDbToPath(String outDbPath);

    DfthCall<Boolean> deleteAllECGFile();

    DfthCall<Boolean> deleteAllECGFile(String userId);

    DfthCall<Boolean> deleteECGFile(String userId, long measureStartTime);

    DfthCall<Boolean> deleteECGFile(String filePath, ECGFileFormat... formats);

    DfthCall<Boolean> deleteECGFileUploaded(String userId);

    DfthCall<Long> getAllECGFileSize();

    String getCrashPath();

    DfthCall<Long> getECGFilesSize(String userId);

    String getParentECGPath(String userId);
}
