/*
 * Stores one block of transmitted ECG data as a Runnable. run appends the raw samples to the ECG
 * channel, then the analysis records to the dat channel, then motion status changes to the sport
 * channel, and it takes all three channels from the storage info. The motion classifier and its
 * position counter also live in that storage info, so their state carries from one run to the next
 * and the sport output depends on the order in which runs execute. writeTwiceResult is a separate
 * static path that rewrites analysis fields inside an existing .dat file and then flags its
 * description file.
 */
package com.elrinex.sdk.Protocol.WorkThread;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.Protocol.Ecg.LocalSportAlgorithm;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgSportData;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

public class EcgFilesWriter implements Runnable {
    private ECGStroageResult[] mDatData;
    private EcgDataTransmitted mData;
    private List<EcgSportData> mSportData;
    private EcgStorageInfo mStorageInfo;
    private ECGMeasureData mEcgData;

    public EcgFilesWriter(EcgDataTransmitted data, EcgStorageInfo storage) {
        mData = data;
        mEcgData = data.getEcgData();
        mDatData = data.getDatData();
        mSportData = data.getSportData();
        mStorageInfo = storage;
    }


    /**
     * Loops because a channel write may store only part of the buffer; force(true) then flushes
     * content and metadata to the device. Failures are logged and swallowed, so the caller gets no
     * signal.
     */
    private void write(FileChannel channel, byte[] data) {
        try {
            ByteBuffer buf = ByteBuffer.allocate(data.length);
            buf.clear();
            buf.put(data);
            buf.flip();
            while (buf.hasRemaining()) {
                channel.write(buf);
            }
            channel.force(true);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    private void writeDatFile() {
        if (mDatData == null) {
            return;
        }
        for (int i = 0; i < mDatData.length; i++) {
            // Records with a rhythm value of 10 in either rhythm field are left out of the dat
            // file.
            if (mDatData[i]._Rhythm == 10 || mDatData[i]._Rhythm2 == 10) {
                continue;
            }
            write(mStorageInfo.getDatChannel(), mDatData[i].getByte());
        }
    }

    private void writeSportFile() {
        // Twelve-channel data writes no sport records.
        if (mEcgData.chan() == 12) {
            return;
        }
        if (mSportData == null && !mData.isSupplyData()) {
            return;
        }
        // Supplied blocks carry no motion samples. The position advances by one for every 25 ECG
        // points (500 points move it 20), and processEmpty reports peaceful once.
        if (mData.isSupplyData()) {
            int time = mStorageInfo.getSportAlgorithm().getCurPos();
            int cnt = mEcgData.pts() / 25;
            short state = (short) mStorageInfo.getSportAlgorithm().processEmpty();
            mStorageInfo.getSportAlgorithm().addPos(cnt);
            if (state != LocalSportAlgorithm.STATUS_UNKNOWN) {
                EcgSportData in = new EcgSportData();
                byte[] head = in.getBuffer(state, time);
                write(mStorageInfo.getSportChannel(), head);
            }
            return;
        }
        Iterator<EcgSportData> it = mSportData.iterator();
        while (it.hasNext()) {
            EcgSportData next = it.next();
            // The position is read before addPos, so each record is stamped with the position of
            // its own sample.
            int time = mStorageInfo.getSportAlgorithm().getCurPos();
            short state = (short) mStorageInfo.getSportAlgorithm().process(next);
            mStorageInfo.getSportAlgorithm().addPos(1);
            if (state != LocalSportAlgorithm.STATUS_UNKNOWN) {
                byte[] head = next.getBuffer(state, time);
                write(mStorageInfo.getSportChannel(), head);
            }
        }
    }

    public static void writeTwiceResult(String path, ECGStroageResult[] data) {
        if (data == null || data.length <= 0) {
            return;
        }
        try {
            RandomAccessFile raf = new RandomAccessFile(path + ".dat", "rw");
            try {
            long pos = 24;
            for (int i = 0; i < data.length; i++) {
                // Record i starts at 24 + 40i, so the third record is written at offset 104. The
                // writes fill 16 bytes of each slot, big-endian as RandomAccessFile writes them.
                pos = (i * 40) + 24;
                raf.seek(pos);
                raf.writeShort(data[i]._Rhythm);
                raf.writeShort(data[i]._Classify2);
                raf.writeShort(data[i]._Waveform);
                raf.writeInt(data[i]._Peak);
                raf.writeShort(data[i]._hr);
                raf.writeShort(data[i]._beat_type);
                raf.writeShort(data[i]._Rhythm2);
            }
            } finally {
                raf.close();
            }
            // The description file is marked with setHaveTwice only after the dat file has been
            // written and closed.
            DescriptionFile descriptionFile = DescriptionFileUtils.getFile(path);
            descriptionFile.setHaveTwice(true);
            descriptionFile.generateFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        EcgFileWriter.writeData(mStorageInfo.getEcgChannel(), mEcgData.datas());
        writeDatFile();
        writeSportFile();
    }
}
