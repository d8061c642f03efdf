/*
 * Reads a multi-channel ECG recording from a file opened read-only. The file is a 100-byte header
 * followed by 2-byte samples, interleaved channel by channel for each point. The constructor
 * parses channel count, sampling rate and an amplitude unit from the header. seekTo then positions
 * the file at a sample point, and getData reads a window from there into an ECGMeasureData. pts
 * and timeLength derive point count and duration from the file length, and close releases the
 * file.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFileFormat;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ECGFormat implements Closeable {
    public final static int HEAD_SIZE = 100;

    private int mChan; // 道联
    private int mSampling; // 采样频率
    private int mBytePerPoint = 2;
    private float mAdunit;
    private long mPos;

    private final RandomAccessFile mFile;

    public ECGFormat(String path) throws FileNotFoundException {
        mFile = new RandomAccessFile(path, "r");
        readHeadInfo(path);
    }

    private void readHeadInfo(String path) {
        byte[] buff = new byte[HEAD_SIZE];
        try {
            mFile.seek(0);
            mFile.read(buff);

            // When the file name is exactly as long as a timestamp-pattern name plus the ECG
            // extension, the header's channel count is used. Otherwise a name ending in _12 plus
            // the extension forces 12 channels.
            if (("yyyy_MM_dd_HH_mm_ss" + ECGFileFormat.ECG.toString()).length() == new File(path).getName().length()) {
                mChan = MathUtils.bytes2short(buff, 10, true);
            } else if (path.endsWith("_12" + ECGFileFormat.ECG)) {
                mChan = 12;
            } else {
                mChan = MathUtils.bytes2short(buff, 10, true);
            }
            mSampling = MathUtils.bytes2short(buff, 12, true);
            mAdunit = MathUtils.bytes2float(buff, 20, true);
        } catch (IOException e) {
            // On a read failure the header fields keep their defaults of 0.
            e.printStackTrace();
        }
    }

    public int chan() {
        return mChan;
    }

    @Override
    public void close() throws IOException {
        if (mFile != null) {
            mFile.close();
        }
    }

    public ECGMeasureData getData(int pos, int length) {
        seekTo(pos);
        ECGMeasureData r = new ECGMeasureData(mChan, length, mAdunit, mSampling);
        byte[] data = new byte[chan() * length * mBytePerPoint];
        try {
            mFile.read(data);
            for (int i = 0; i < r.size(); i++) {
                // Sample i goes to channel i % chan at point i / chan, read from byte offset i *
                // 2.
                r.setData(i % r.chan(), i / r.chan(), (int) MathUtils.bytes2short(data, i * 2, true));
            }
            return r;
        } catch (IOException e) {
            return null;
        }
    }

    public int pos() {
        return (int) mPos;
    }

    public long pts() {
        try {
            return (mFile.length() - HEAD_SIZE) / mBytePerPoint / mChan;
        } catch (IOException e) {
            return 0;
        }
    }

    public boolean seekTo(int pos) {
        // Example: 12 channels and point 500 give 100 + 500 * 12 * 2 = 12100.
        long file_pos = HEAD_SIZE + pos * mChan * mBytePerPoint;
        try {
            mPos = pos;
            mFile.seek(file_pos);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // 毫秒
    public int timeLength() {
        // Example: sampling 250 gives 4 ms per point, so 2500 points give 10000 ms.
        return (int) pts() * (1000 / mSampling);
    }
}
