/*
 * Builds and checks per-measurement paths of the form ECG_STORE_PATH/userId/start time, with the
 * start time formatted by ECG_STORE_TIME_FORMAT. Each file's name is that path with an
 * ECGFileFormat suffix appended directly. Incoming streams are copied either to one named file or
 * to a zip that is unpacked in place and then deleted; both writers record the base path on the
 * ECGResult. The query methods map upload FileType values to suffixes and report which of the ECG,
 * DAT and INI files are still missing locally.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 心电文件目录: ECG_STORE_PATH/用户ID/测量开始时间
 */
public class ECGFiles {
    private static final String ECG_STORE_TIME_FORMAT = "yyyy_MM_dd_HH_mm_ss";

    public static void generateECGFile(ECGResult result, com.elrinex.sdk.file.ECGFileUploadManager.FileType type, InputStream file) throws IOException {
        ECGFileFormat ecgFileFormat = null;
        // Only the DAT, INI and ECG types map to a format in this method.
        if (type.equals(com.elrinex.sdk.file.ECGFileUploadManager.FileType.DAT)) {
            ecgFileFormat = ECGFileFormat.DAT;
        } else if (type.equals(com.elrinex.sdk.file.ECGFileUploadManager.FileType.INI)) {
            ecgFileFormat = ECGFileFormat.INI;
        } else if (type.equals(com.elrinex.sdk.file.ECGFileUploadManager.FileType.ECG)) {
            ecgFileFormat = ECGFileFormat.ECG;
        }

        String storePath = getECGStorePath(result.getMeasureStartTime(), result.getUserId());

        File fileEcg = new File(storePath + ecgFileFormat.toString());

        FileUtils.checkFile(fileEcg);

        FileOutputStream fosEcg = new FileOutputStream(fileEcg);
        BufferedInputStream ecgBis = new BufferedInputStream(file);
        // Both streams are closed whatever happens; the nested finally still closes the input if
        // closing the output throws.
        try {
            FileUtils.copyFile(ecgBis, fosEcg);
        } finally {
            try {
                fosEcg.close();
            } finally {
                ecgBis.close();
            }
        }

        // Stores the base path without any suffix, so readers append a suffix to reach each file.
        result.setPath(storePath);
    }

    public static void generateECGFile(ECGResult result, InputStream file) throws IOException {
        String storePath = getECGStorePath(result.getMeasureStartTime(), result.getUserId());

        File fileEcg = new File(storePath + ECGFileFormat.ZIP.toString());
        FileUtils.checkFile(fileEcg);
        FileOutputStream fosEcg = new FileOutputStream(fileEcg);
        BufferedInputStream ecgBis = new BufferedInputStream(file);
        try {
            try {
                FileUtils.copyFile(ecgBis, fosEcg);
            } finally {
                try {
                    fosEcg.close();
                } finally {
                    ecgBis.close();
                }
            }
        } catch (IOException e) {
            fileEcg.delete();
            throw e;
        }

        ZipUtil zipUtil = new ZipUtil();

        // 解压到zip所在目录，文件夹名为去掉.zip后缀的文件名
        String extractFilePathName = fileEcg.getParent();
        // The last argument is the zip's file name with the ZIP suffix stripped, that is, the
        // formatted start time alone.
        zipUtil.unZipECGFile(fileEcg.getAbsolutePath(), extractFilePathName, fileEcg.getName().substring(0,fileEcg.getName().length() - ECGFileFormat.ZIP.toString().length()));


        // Reached only if unZipECGFile returns normally; the archive is then removed and only the
        // extracted files remain.
        fileEcg.delete();


        result.setPath(storePath);
    }

    /**
     * No separator follows the time part, so callers concatenate a suffix to form a sibling file
     * name, not a path to a child file.
     */
    public static String getECGStorePath(long startTime, String userId) {
        String dirName = MathUtils.getStrTimeByLong(startTime, ECG_STORE_TIME_FORMAT);
        String storeRoot = FileUtils.ECG_STORE_PATH + "/";
        String userPath = storeRoot + userId + "/";

        return userPath + dirName;
    }

    public static void deleteFile(ECGResult result, com.elrinex.sdk.file.ECGFileUploadManager.FileType type) {
        String storePath = getECGStorePath(result.getMeasureStartTime(), result.getUserId());
        File fileEcg = new File(storePath + getFormat(type));

        FileUtils.deleteFile(fileEcg);
    }

    /**
     * DOWNLOAD_ZIP and every type without its own branch (UPLOAD_ZIP, PDF, DATA) map to the ZIP
     * suffix.
     */
    public static ECGFileFormat getFormat(ECGFileUploadManager.FileType type) {
        if (type.equals(ECGFileUploadManager.FileType.ECG)) {
            return ECGFileFormat.ECG;
        }

        if (type.equals(ECGFileUploadManager.FileType.DAT)) {
            return ECGFileFormat.DAT;
        }

        if (type.equals(ECGFileUploadManager.FileType.INI)) {
            return ECGFileFormat.INI;
        }

        if (type.equals(ECGFileUploadManager.FileType.DOWNLOAD_ZIP)) {
            return ECGFileFormat.ZIP;
        }

        if (type.equals(ECGFileUploadManager.FileType.SPORT)) {
            return ECGFileFormat.SPORT;
        }

        return ECGFileFormat.ZIP;
    }

    /**
     * True only when all three of the ECG, DAT and INI files exist; the zip and sport files are
     * not checked.
     */
    public static boolean isExistFile(ECGResult result) {
        String storePath = getECGStorePath(result.getMeasureStartTime(), result.getUserId());

        return isExistFile(storePath, ECGFileFormat.ECG.toString())
                && isExistFile(storePath, ECGFileFormat.DAT.toString())
                && isExistFile(storePath, ECGFileFormat.INI.toString());
    }

    /**
     * Returns DOWNLOAD_ZIP when none of the three files exists. Otherwise it returns the first
     * missing one in the order ECG, DAT, INI, or null when all are present; with only the ECG file
     * present it returns DAT.
     */
    public static ECGFileUploadManager.FileType getFormat(ECGResult result) {
        String storePath = getECGStorePath(result.getMeasureStartTime(), result.getUserId());

        ECGFileUploadManager.FileType noDownZip = null, noDownEcg = null, noDownDat = null, noDownIni = null;

        if (!isExistFile(storePath, ECGFileFormat.ECG.toString())) {
            noDownEcg = ECGFileUploadManager.FileType.ECG;
        }

        if (!isExistFile(storePath, ECGFileFormat.DAT.toString())) {
            noDownDat = ECGFileUploadManager.FileType.DAT;
        }

        if (!isExistFile(storePath, ECGFileFormat.INI.toString())) {
            noDownIni = ECGFileUploadManager.FileType.INI;
        }

        if (noDownEcg != null && noDownDat != null && noDownIni != null) {
            noDownZip = ECGFileUploadManager.FileType.DOWNLOAD_ZIP;
        }
        if (noDownZip != null) {
            return noDownZip;
        } else {
            if (noDownEcg != null) {
                return noDownEcg;
            } else if (noDownDat != null) {
                return noDownDat;
            } else if (noDownIni != null) {
                return noDownIni;
            } else {
                return null;
            }
        }
    }

    private static boolean isExistFile(String filePath, String fileSuffix) {
        File file = new File(filePath + fileSuffix);
        return file.exists();
    }
}
