/*
 * Deletes and measures ECG files under the FileUtils ECG store root, either the whole root or one
 * user's subfolder built by getParentECGPath. The delete and size operations are SimpleDfthCall
 * objects: no disk work happens until the caller runs execute(), which wraps the outcome in a
 * DfthResult.
 */
package com.elrinex.sdk.storage;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFiles;

import java.io.File;
import java.util.Locale;

/**
 * dfth存储实现类
 */
public class RealDfthStorage implements DfthStorage {

    @Override public void copyDbToPath(String outDbPath) {
    }

    /**
     * Clears the shared store root for every user; the boolean is whatever FileUtils.deleteAllFile
     * reports.
     */
    @Override public DfthCall<Boolean> deleteAllECGFile() {
        return new SimpleDfthCall<Boolean>() {
            @Override public DfthResult<Boolean> execute() {
                String ecgStorePath = FileUtils.ECG_STORE_PATH;
                return new DfthResult<>(FileUtils.deleteAllFile(new File(ecgStorePath)));
            }
        };
    }

    @Override public DfthCall<Boolean> deleteAllECGFile(final String userId) {
        return new SimpleDfthCall<Boolean>() {
            @Override public DfthResult<Boolean> execute() {
                String parentECGPath = getParentECGPath(userId);
                return new DfthResult<>(FileUtils.deleteAllFile(new File(parentECGPath)));
            }
        };
    }

    /**
     * ECGFiles builds the path from start time and user id, so both must match the values the file
     * was stored under.
     */
    @Override public DfthCall<Boolean> deleteECGFile(final String userid, final long measureStartTime) {
        return new SimpleDfthCall<Boolean>() {
            @Override public DfthResult<Boolean> execute() {
                String filePath = ECGFiles.getECGStorePath(measureStartTime, userid);
                return new DfthResult<>(FileUtils.deleteECGFile(filePath));
            }
        };
    }

    /**
     * filePath is a base path without an extension, and each format's toString() is appended to
     * it. Missing files are skipped and delete() results are ignored, so this always reports true,
     * even with no formats.
     */
    @Override public DfthCall<Boolean> deleteECGFile(final String filePath, final ECGFileFormat... formats) {
        return new SimpleDfthCall<Boolean>() {
            @Override public DfthResult<Boolean> execute() {
                File file;
                for (ECGFileFormat format : formats) {
                    file = new File(filePath + format.toString());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                return new DfthResult<>(true);
            }
        };
    }

    /**
     * FileUtils.deleteFilesUploaded decides which files in the user's folder count as uploaded.
     */
    @Override public DfthCall<Boolean> deleteECGFileUploaded(final String userId) {
        return new SimpleDfthCall<Boolean>() {
            @Override public DfthResult<Boolean> execute() {
                String parentECGPath = getParentECGPath(userId);
                return new DfthResult<>(FileUtils.deleteFilesUploaded(new File(parentECGPath)));
            }
        };
    }

    @Override public DfthCall<Long> getAllECGFileSize() {
        return new SimpleDfthCall<Long>() {
            @Override public DfthResult<Long> execute() {
                String ecgStorePath = FileUtils.ECG_STORE_PATH;
                return new DfthResult<>(FileUtils.getFileSize(new File(ecgStorePath)));
            }
        };
    }

    @Override public String getCrashPath() {
        return FileUtils.CRASH_PATH;
    }

    @Override public DfthCall<Long> getECGFilesSize(final String userId) {
        return new SimpleDfthCall<Long>() {
            @Override public DfthResult<Long> execute() {
                String parentECGPath = getParentECGPath(userId);
                return new DfthResult<>(FileUtils.getFileSize(new File(parentECGPath)));
            }
        };
    }

    /**
     * Gives root/userId/ with a trailing slash; Locale.US keeps the format independent of the
     * device locale.
     */
    @Override public String getParentECGPath(String userId) {
        return String.format(Locale.US, "%s/%s/", FileUtils.ECG_STORE_PATH, userId);
    }
}
