/*
 * Holds the SDK's storage paths as static strings, plus the file helpers that use them. The four
 * paths stay null until setRootPath runs, and writeFile returns early for a null dir.
 * deleteFilesUploaded ties files to the SDK database: it groups files by name without suffix,
 * looks up each record and deletes the files of records marked uploaded through deleteECGFile.
 */
package com.elrinex.sdk.Others.Utils;

import android.os.Environment;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * SDK 文件目录与文件操作。目录在 setRootPath 之后才有效：
 * PROGRAM_ROOT_PATH = 外部存储/名称，其下 ecg、log、crash 三个子目录。
 */
public class FileUtils {

    public static String PROGRAM_ROOT_PATH;
    public static String ECG_STORE_PATH;
    public static String LOG_PATH;
    public static String CRASH_PATH;

    /**
     * 心电记录上传完成时 ECGResult 的 post 值
     */
    private static final int ECG_UPLOAD_DONE = 3;

    /**
     * Example: the name app gives a PROGRAM_ROOT_PATH ending in /app and an ECG_STORE_PATH ending
     * in /app/ecg; no directory is created here.
     */
    public static void setRootPath(String name) {
        PROGRAM_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + name;
        ECG_STORE_PATH = PROGRAM_ROOT_PATH + "/ecg";
        LOG_PATH = PROGRAM_ROOT_PATH + "/log";
        CRASH_PATH = PROGRAM_ROOT_PATH + "/crash";
    }

    /**
     * 确保文件存在：缺少的上级目录和文件本身都会被创建
     */
    public static void checkFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // An existing file is left untouched; a failure to create one is only printed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static File getFile(String path) {
        File file = new File(path);
        // The file exists on return unless creation failed, in which case the returned File still
        // points to the path.
        checkFile(file);
        return file;
    }

    public static void copyFile(BufferedInputStream in, FileOutputStream out) throws IOException {
        // Copies in 8 KiB chunks until read returns -1. Neither stream is closed here, so the
        // caller owns both.
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除文件或整个目录（含目录自身）。不存在时返回 true。
     */
    public static boolean deleteAllFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean result = true;
        if (file.isDirectory()) {
            // Children are removed first because File.delete fails on a non-empty directory. If
            // listFiles returns null, only the directory delete is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    result &= deleteAllFile(child);
                }
            }
        }
        // delete() sits before the &&, so the entry is always attempted even when a child failed;
        // the result is true only if every delete succeeded.
        return file.delete() && result;
    }

    /**
     * 文件或目录的总字节数
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // Sums file lengths recursively; directories add nothing themselves, and one whose listing
        // returns null counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 删除一条心电记录的所有文件（路径加各个后缀）
     */
    public static boolean deleteECGFile(String path) {
        boolean result = true;
        for (ECGFileFormat format : ECGFileFormat.values()) {
            // Each format's toString is appended as the suffix; a missing file is skipped and does
            // not make the result false.
            File file = new File(path + format.toString());
            if (file.exists()) {
                result &= file.delete();
            }
        }
        return result;
    }

    /**
     * 删除目录下已上传完成（post 为 3）的心电记录文件。记录按去掉后缀后的路径在数据库里查找。
     */
    public static boolean deleteFilesUploaded(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return true;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        Set<String> paths = new HashSet<>();
        for (File file : files) {
            String name = file.getAbsolutePath();
            int dot = name.lastIndexOf('.');
            // The dot must come after the last '/', so a dot in a folder name is not taken as a
            // suffix. For example, .../ecg/rec1.dat gives .../ecg/rec1, while .../a.b/rec1 is
            // skipped. The set keeps a single entry when a record has several suffix files.
            if (file.isFile() && dot > name.lastIndexOf('/')) {
                paths.add(name.substring(0, dot));
            }
        }
        boolean result = true;
        for (String path : paths) {
            ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResult(path);
            // Records not in the database, or with any other post value, are kept.
            if (ecgResult != null && ecgResult.getPost() == ECG_UPLOAD_DONE) {
                result &= deleteECGFile(path);
            }
        }
        return result;
    }

    /**
     * 把一行文本追加到 dir/fileName
     */
    public static void writeFile(String content, String dir, String fileName) {
        if (dir == null) {
            return;
        }
        FileWriter writer = null;
        try {
            File file = getFile(dir + "/" + fileName);
            // true opens the file for appending, so each call adds one line after the existing
            // content.
            writer = new FileWriter(file, true);
            // Each line starts with the current time in yyyy-MM-dd HH:mm:ss form, followed by a
            // space and the content.
            writer.write(TimeUtils.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + " " + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the writer on both the success and the failure path.
            IOUtils.closeSlient(writer);
        }
    }
}
