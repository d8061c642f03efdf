package com.elrinex.sdk.file;

/**
 * 心电文件格式，toString 返回文件后缀（含点），与 EcgStorageInfo 写出的文件名一致
 */
public enum ECGFileFormat {
    // 心电数据文件
    ECG(".ecg"),
    // 心拍结果文件
    DAT(".dat"),
    // 描述文件
    INI(".ini"),
    // 压缩包
    ZIP(".zip"),
    // 运动状态文件
    SPORT(".sport"),
    // 片段数据
    DATA(".data");

    private final String mSuffix;

    ECGFileFormat(String suffix) {
        mSuffix = suffix;
    }

    @Override
    public String toString() {
        return mSuffix;
    }
}
