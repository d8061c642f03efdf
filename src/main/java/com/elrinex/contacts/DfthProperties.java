/*
 * Keeps integer settings in a java.util.Properties file obtained from FileUtils. The constructor
 * creates the file if needed and loads it; get parses a stored string, and put changes one key
 * then rewrites the whole file.
 */
package com.elrinex.contacts;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 读取配置工具类
 */
class DfthProperties {
    /**
     * In-memory copy of the file; stays empty if loading fails.
     */
    private Properties mProperties = new Properties();
    private FileUtils mFileUtils = new FileUtils();

    DfthProperties(Context context) {
        File propertFiles = mFileUtils.getPropertiesFile();
        // Creates the file first so the input stream below can open it.
        if (!propertFiles.exists()) {
            mFileUtils.createFile(propertFiles);
        }

        try {
            FileInputStream fIn = new FileInputStream(propertFiles);
            mProperties.load(fIn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int get(String key, int defaultvalue) {
        // A missing key gives null, and parseInt then throws; for example "1" returns 1, while
        // absent or non-numeric values return defaultvalue.
        String obj = (String) mProperties.get(key);
        try {
            return Integer.parseInt(obj);
        } catch (Exception e) {
            return defaultvalue;
        }
    }

    /**
     * Each put rewrites the entire file with every stored entry.
     */
    void put(String key, int value) {
        mProperties.put(key, String.valueOf(value));
        save();
    }

    void save() {
        try {
            File propertFiles = mFileUtils.getPropertiesFile();
            FileOutputStream fOut = new FileOutputStream(propertFiles);
            mProperties.store(fOut, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
