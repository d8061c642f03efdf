/*
 * Reads fixed-size beat records from a .dat file by index. The constructor opens the file
 * read-only and counts the whole records once. read seeks to one record and packs its seven result
 * values into an ECGStroageResult. close must be the last call, because it drops the file that
 * read depends on.
 */
package com.elrinex.sdk.file.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.IOUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 读取 .dat 心拍结果文件。每条记录 blockSize 字节（大端），前 24 字节为各导联 ST，
 * 之后依次为 _Rhythm、_Classify2、_Waveform（short）、_Peak（int）、_hr、_beat_type、_Rhythm2（short）。
 */
public class ECGPeakFile {
    private static final int RESULT_OFFSET = 24;
    private static final int INT_COUNT = 7;

    private RandomAccessFile mFile;
    private final int mBlockSize;
    private final int mSize;

    public ECGPeakFile(String path, int blockSize) throws IOException {
        mFile = new RandomAccessFile(path, "r");
        mBlockSize = blockSize;
        // A non-positive blockSize gives 0 records. Otherwise the division drops a partial tail: a
        // 1000-byte file with 64-byte blocks holds 15 records (960 bytes).
        mSize = blockSize > 0 ? (int) (mFile.length() / blockSize) : 0;
    }

    /**
     * 记录条数，末尾不完整的记录不计
     */
    public int size() {
        return mSize;
    }

    public ECGStroageResult read(int index) throws IOException {
        // The long cast keeps large index*blockSize products from overflowing int; index 3 with
        // 64-byte blocks seeks to byte 216. Each read consumes bytes 24 to 39 of the record, so
        // blocks need at least 40 bytes; past the end, readShort throws EOFException.
        mFile.seek((long) index * mBlockSize + RESULT_OFFSET);
        int[] values = new int[INT_COUNT];
        values[0] = mFile.readShort();
        values[1] = mFile.readShort();
        values[2] = mFile.readShort();
        values[3] = mFile.readInt();
        values[4] = mFile.readShort();
        values[5] = mFile.readShort();
        values[6] = mFile.readShort();
        return new ECGStroageResult(values, 0);
    }

    public void close() {
        IOUtils.closeSlient(mFile);
        mFile = null;
    }
}
