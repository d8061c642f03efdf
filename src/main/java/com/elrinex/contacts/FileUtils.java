/*
 * Finds the contacts properties file on external storage and creates it, with any missing parent
 * folders, when asked.
 */
package com.elrinex.contacts;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 通讯录配置文件工具：配置保存在外部存储 dfth/contacts.properties
 */
class FileUtils {
    private static final String PROPERTIES_PATH = "dfth/contacts.properties";

    File getPropertiesFile() {
        return new File(Environment.getExternalStorageDirectory(), PROPERTIES_PATH);
    }

    /**
     * 创建文件及缺少的上级目录，失败只打印
     */
    void createFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // createNewFile returns false rather than throwing when the file already exists, so an
            // existing file is kept as it is.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
