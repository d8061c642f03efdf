package com.norravex.kits.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件路径
 */
public class FileUtils {

    /**
     * 缓存目录下的文件路径：优先外部缓存目录（不可用时为 null），否则用内部缓存目录。
     * 只拼路径，不创建文件。
     *
     * @param context  Context
     * @param fileName 文件名
     * @return 绝对路径
     */
    public static String getCacheFilePath(Context context, String fileName) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
