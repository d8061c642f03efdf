// Stand-in for com.elrinex.ecgfile.DescriptionFile of the device maker's ECG file library (not served by any registry).
package com.elrinex.ecgfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Properties;

/**
 * Stand-in for DescriptionFile of the device maker's ECG file library (com.elrinex.ecgfile), which
 * no registry here serves. It is the description (.ini) file that sits beside a recording's
 * .ecg/.dat/.sport files: UTF-8 "key=value" lines. The setters change the values in memory;
 * generateFile() writes them all to the file. Keys the file lacks read as their defaults: a .dat
 * block of 40 bytes (the record size of ECGStroageResult.getByte()), no second analysis, peaks 0.
 */
public class DescriptionFile {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final String KEY_DEVICE_NAME = "DeviceName";
    private static final String KEY_MEASURE_TIME = "MeasureTime";
    private static final String KEY_CHAN = "Chan";
    private static final String KEY_SAMPLING = "Sampling";
    private static final String KEY_ADUNIT = "Adunit";
    private static final String KEY_ALGORITHM_VERSION = "AlgorithmVersion";
    private static final String KEY_LAST_MODIFY_TIME = "LastModifyTime";
    private static final String KEY_LAST_MODIFY_USER = "LastModifyUser";
    private static final String KEY_SPORT_SAMPLING_RATE = "SportSamplingRate";
    private static final String KEY_SPORT_COMPRESS = "SportCompress";
    private static final String KEY_DAT_BLOCK_SIZE = "DatDataBlockSize";
    private static final String KEY_HAVE_TWICE = "HaveTwice";
    private static final String KEY_MAX_HR_PEAK = "MaxHrPeak";
    private static final String KEY_MIN_HR_PEAK = "MinHrPeak";

    private static final int DEFAULT_DAT_BLOCK_SIZE = 40;

    private final File mFile;
    private final Properties mValues = new Properties();

    DescriptionFile(File file) {
        mFile = file;
    }

    /**
     * 读入已有的描述文件
     */
    void load() throws IOException {
        Reader reader = new InputStreamReader(new FileInputStream(mFile), UTF_8);
        try {
            mValues.load(reader);
        } finally {
            reader.close();
        }
    }

    /**
     * 把当前所有值写入描述文件（覆盖原文件）
     */
    public void generateFile() throws IOException {
        if (!mValues.containsKey(KEY_DAT_BLOCK_SIZE)) {
            mValues.setProperty(KEY_DAT_BLOCK_SIZE, String.valueOf(DEFAULT_DAT_BLOCK_SIZE));
        }
        Writer writer = new OutputStreamWriter(new FileOutputStream(mFile), UTF_8);
        try {
            mValues.store(writer, "ECG description");
        } finally {
            writer.close();
        }
    }

    private int getInt(String key, int defaultValue) {
        String value = mValues.getProperty(key);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    private void set(String key, Object value) {
        mValues.setProperty(key, String.valueOf(value));
    }

    public int getDatDataBlockSize() {
        return getInt(KEY_DAT_BLOCK_SIZE, DEFAULT_DAT_BLOCK_SIZE);
    }

    public int getChan() {
        return getInt(KEY_CHAN, 0);
    }

    public int getMaxHrPeak() {
        return getInt(KEY_MAX_HR_PEAK, 0);
    }

    public int getMinHrPeak() {
        return getInt(KEY_MIN_HR_PEAK, 0);
    }

    public String getSportCompress() {
        return mValues.getProperty(KEY_SPORT_COMPRESS, "");
    }

    public boolean isHaveTwice() {
        return getInt(KEY_HAVE_TWICE, 0) == 1;
    }

    public void setAdunit(float adunit) {
        set(KEY_ADUNIT, adunit);
    }

    public void setAlgorithmVersion(String version) {
        set(KEY_ALGORITHM_VERSION, version);
    }

    public void setChan(int chan) {
        set(KEY_CHAN, chan);
    }

    public void setDeviceName(String deviceName) {
        set(KEY_DEVICE_NAME, deviceName);
    }

    public void setHaveTwice(boolean haveTwice) {
        set(KEY_HAVE_TWICE, haveTwice ? 1 : 0);
    }

    public void setLastModifyTime(String time) {
        set(KEY_LAST_MODIFY_TIME, time);
    }

    public void setLastModifyUser(String user) {
        set(KEY_LAST_MODIFY_USER, user);
    }

    public void setMeasureTime(int measureTime) {
        set(KEY_MEASURE_TIME, measureTime);
    }

    public void setSampling(int sampling) {
        set(KEY_SAMPLING, sampling);
    }

    public void setSportCompress(String compress) {
        set(KEY_SPORT_COMPRESS, compress);
    }

    public void setSportSamplingRate(int rate) {
        set(KEY_SPORT_SAMPLING_RATE, rate);
    }
}
