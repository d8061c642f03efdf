/*
 * Opens the .ecg, .dat and .sport output files for one measurement under a path built from its
 * start time and user id. It keeps their streams and channels together with the device name,
 * config and a new LocalSportAlgorithm. Other code writes through the exposed channels,
 * initHeaderFile writes the ECG header and an ini file for the same path, and close flushes and
 * releases all three files. An instance covers one measurement, from construction to close.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.Protocol.Ecg.LocalSportAlgorithm;
import com.elrinex.sdk.file.ECGFiles;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;

public class EcgStorageInfo implements Serializable {

    private FileOutputStream mEcgOS = null;
    private FileOutputStream mDatOs = null;
    private FileOutputStream mSportOs = null;
    private FileChannel mEcgChannel = null;
    private FileChannel mDatChannel = null;
    private FileChannel mSportChannel = null;
    private String mEcgFileName = null;
    private String mDatFileName = null;
    private String mSportFileName = null;
    private String mDeviceName;
    private EcgConfig mConfig;
    private long mMeasureStartTime;
    private String mUserId;
    private String storagePath;
    private LocalSportAlgorithm mSportAlgorithm;

    /**
     * Each FileOutputStream is opened without append, so an existing file at the same path is cut
     * to zero length.
     */
    public EcgStorageInfo(String deviceName, long measureStartTime,
                          EcgConfig config, String userId) {
        mUserId = userId;
        mDeviceName = deviceName;
        mMeasureStartTime = measureStartTime;
        mConfig = config;
        storagePath = ECGFiles.getECGStorePath(measureStartTime, userId);
        mSportAlgorithm = new LocalSportAlgorithm();

        // The three names share storagePath and differ only by extension; for example, base
        // ".../x" gives ".../x.ecg", ".../x.dat" and ".../x.sport".
        mEcgFileName = storagePath + ".ecg";
        mDatFileName = storagePath + ".dat";
        mSportFileName = storagePath + ".sport";

        try {
            mEcgOS = new FileOutputStream(
                    FileUtils.getFile(mEcgFileName));
            mDatOs = new FileOutputStream(
                    FileUtils.getFile(mDatFileName));

            mSportOs = new FileOutputStream(
                    FileUtils.getFile(mSportFileName));

            // Channels are taken only after all three streams have opened. If any open throws, the
            // exception is logged and every channel stays null, while streams opened before the
            // failure stay open until close.
            mEcgChannel = mEcgOS.getChannel();
            mDatChannel = mDatOs.getChannel();
            mSportChannel = mSportOs.getChannel();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    public void close() {
        // force(true) writes content and metadata to storage before each close. An exception
        // at any step is logged and the remaining closes still run.
        closeFile(mEcgChannel, mEcgOS);
        closeFile(mDatChannel, mDatOs);
        closeFile(mSportChannel, mSportOs);
        Logger.e("File is closed...");
    }

    /**
     * Forces before closing because force on a closed channel throws. Closing the channel also
     * closes its stream, so the stream close matters for a stream whose channel was never taken; a
     * null argument, left by a failed constructor, is skipped.
     */
    private static void closeFile(FileChannel channel, FileOutputStream os) {
        try {
            if (channel != null) {
                channel.force(true);
            }
        } catch (Exception ex) {
            Logger.e(ex, null);
        }
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (Exception ex) {
            Logger.e(ex, null);
        }
        try {
            if (os != null) {
                os.close();
            }
        } catch (Exception ex) {
            Logger.e(ex, null);
        }
    }

    public EcgConfig getConfig() {
        return mConfig;
    }

    public FileChannel getDatChannel() {
        return mDatChannel;
    }

    /**
     * Returns the .ecg file name, while getResultFilename returns the .dat file name.
     */
    public String getDataFilename() {
        return mEcgFileName;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public FileChannel getEcgChannel() {
        return mEcgChannel;
    }

    public long getMeasureStartTime() {
        return mMeasureStartTime;
    }

    public String getPath() {
        return storagePath;
    }

    public String getResultFilename() {
        return mDatFileName;
    }

    public LocalSportAlgorithm getSportAlgorithm() {
        return mSportAlgorithm;
    }

    public FileChannel getSportChannel() {
        return mSportChannel;
    }

    public String getUserId() {
        return mUserId;
    }

    /**
     * Needs a non-null config, whose ad unit, lead count and sampling rate feed the ini file. The
     * header goes through mEcgChannel, which is null if the constructor failed to open the files.
     */
    public void initHeaderFile() {
        EcgFileWriter.writeHeader(mEcgChannel, mConfig, mMeasureStartTime);
        ECGUtils.generateIniFile(mDeviceName, mMeasureStartTime, (float) mConfig.getAdUnit(),
                mConfig.getLeadCount(), mConfig.getSampling(), storagePath);
    }

}
