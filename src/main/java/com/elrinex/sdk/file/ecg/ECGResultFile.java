/*
 * Opens a stored measurement by its base path and serves reads across its parts: the description
 * file, the waveform in ECGFormat, the per-beat results in ECGLocal and, when getChan() is 1, a
 * sport status file. Waveform reads and seeks go through mFormat, which keeps the current
 * position. Beat lookups search mLocal's results by _Peak sample position. close releases the
 * waveform and sport file.
 */
package com.elrinex.sdk.file.ecg;

import android.util.SparseArray;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.sport.SportStatusFile;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGLocal;
import com.elrinex.sdk.model.ecg.ECGMeasureData;

import java.io.Closeable;
import java.io.IOException;

/**
 * 读取心电文件
 */
public class ECGResultFile implements Closeable {
    private DescriptionFile mIniFile;
    private SportStatusFile mSportFile;
    private ECGFormat mFormat;
    private ECGLocal mLocal;

    private ECGResultFile(String path) throws Exception {
        mIniFile = DescriptionFileUtils.getFile(path);
        mFormat = new ECGFormat(path + ECGFileFormat.ECG.toString());
        // If building ECGLocal or the sport file throws, the already opened waveform is closed
        // first, and any close failure is attached as suppressed before rethrowing.
        try {
        mLocal = new ECGLocal(path);

        // mSportFile stays null unless getChan() is 1, so the sport accessors below need such a
        // recording.
        if(mIniFile.getChan() == 1){
            mSportFile = SportStatusFile.SportFileFactory.createSportFile(path + ECGFileFormat.SPORT.toString(), mIniFile.getSportCompress());
        }
        } catch (Exception e) {
            try {
                mFormat.close();
            } catch (Exception closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }


    }

    public static ECGResultFile create(String path) throws Exception {
        return new ECGResultFile(path);
    }

    public long Length() {
        return mFormat.timeLength();
    }

    @Override
    public void close() throws IOException {
        mFormat.close();
        if(mSportFile != null){
            mSportFile.close();
        }
    }

    public ECGMeasureData getData(int pos, int count) {
        return mFormat.getData(pos, count);
    }

    public int getIntervalTime() {
        return mLocal.getIntervalTime();
    }

    public ECGLocal getLocal() {
        return mLocal;
    }

    public long getMaxHrPeak() {
        long value = 0L;

        // A dat block size of 40 takes the peak from the beat results; any other size reads it
        // from the description file, and getMinHrPeak uses the same rule.
        if (mIniFile.getDatDataBlockSize() == 40) {
            value = mLocal.getMaxHrPeak();
        } else {
            value = mIniFile.getMaxHrPeak();
        }

        return value;
    }

    public long getMinHrPeak() {
        if (mIniFile.getDatDataBlockSize() == 40) {
            return mLocal.getMinHrPeak();
        } else {
            return mIniFile.getMinHrPeak();
        }
    }


    /**
     * With ascending peaks this returns the first index whose peak is at or after position. For
     * peaks 100, 200, 300 and position 250, the differences 150, 50 and -50 give 2. If no peak
     * reaches position, it returns the last index; an empty array gives 0.
     */
    public int getRecentPeakPositionByPos(int position) {
        int tempPos = Integer.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < mLocal.getResults().length; i++) {
            int diff = position - mLocal.getResults()[i]._Peak;
            if (diff < tempPos) {
                tempPos = diff;
                index = i;
            }
            if (tempPos <= 0) {
                index = i;
                break;
            }
        }

        return index;
    }


    public SparseArray<ECGStroageResult> getResult(int pos, int indexCount) {
        SparseArray<ECGStroageResult> data = new SparseArray<>();
        int leftIndex = 0;
        int rightIndex = mLocal.getResults().length;
        int middleIndex;
        // Binary search for any result whose _Peak lies in pos..pos+indexCount, relying on
        // ascending _Peak order; if none is found the bounds meet and the map comes back empty.
        while (leftIndex < rightIndex) {
            middleIndex = (rightIndex + leftIndex) / 2;
            ECGStroageResult result = mLocal.getResults()[middleIndex];
 
            if (result._Peak < pos) {
                leftIndex = middleIndex + 1;
                continue;
            }
            if (result._Peak > pos + indexCount) {
                rightIndex = middleIndex;
                continue;
            }
            // On a hit the window becomes middle-5 to middle+5 exclusive, clamped to the array, so
            // at most ten neighbours are filtered; a hit at index 3 gives the window 0 to 8.
            leftIndex = middleIndex - 5;//小于0时，小于前面的数据，不易查看
            if (leftIndex <= 0) {
                leftIndex = 0;
            }
            rightIndex = middleIndex + 5;//大于总数时，大于后面的数据，不易查看
            if (rightIndex >= mLocal.getResults().length) {
                rightIndex = mLocal.getResults().length;
            }
            break;
        }
        for (; leftIndex < rightIndex; leftIndex++) {
            ECGStroageResult result = mLocal.getResults()[leftIndex];
            if (result._Peak >= pos && result._Peak <= pos + indexCount) {
                data.put(result._Peak, result);
            }
        }
        return data;
    }

    public long getRhythmData(short key, int currentNum, int dataCount) {
        // If currentNum is past the list for key, or key has no list so the size is -1, the
        // current position is returned. Otherwise the window is centred on that peak and clamped:
        // peak 1000, dataCount 500 and pts 900 give 750, which is clamped to 400.
        if (getRhythmSize(key) <= currentNum) {
            return pos();
        }

        int index = mLocal.getMap().get(key).get(currentNum);
        int pos = mLocal.getResults()[index]._Peak - dataCount / 2;
        if (pos <= 0) return 0;
        if (pos >= pts() - dataCount) {
            return pts() - dataCount;
        }
        return pos;
    }

    public int getRhythmSize(short key) {
        try {
            return this.mLocal.getMap().get(key).size();
        } catch (Exception e) {
            return -1;
        }
    }


    public SportStatusFile.SportStatus getSportStatus(int index){
        return mSportFile.getStatus(index);
    }

    public SportStatusFile.SportStatus getSportStatusByPos(int pos){
        return mSportFile.getStatusByPos(pos);
    }

    public SportStatusFile getSportStatusFile(){
        return mSportFile;
    }

    public int pos(){
        return mFormat.pos();
    }

    public long pts(){
        return mFormat.pts();
    }

    public boolean seekTo(int pos){
        return mFormat.seekTo(pos);
    }
 }
