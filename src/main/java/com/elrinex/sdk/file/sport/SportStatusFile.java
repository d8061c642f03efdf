/*
 * Reads sport status records from a binary file in one of two layouts, chosen by the factory from
 * a compression setting. The old layout is read on demand: each lookup seeks to an 8-byte record
 * and reads a big-endian short at byte 6, and the record index doubles as the start offset. The
 * new layout is read in full in the constructor into an array of 12-byte records. Each record
 * holds a status short at byte 6 and a start offset int at byte 8, and each record's end offset is
 * the next record's start. Both layouts map a raw position to a record by dividing it by 25, and
 * callers close the file through Closeable.
 */
package com.elrinex.sdk.file.sport;

import android.text.TextUtils;

import com.elrinex.sdk.Others.Utils.MathUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public interface SportStatusFile extends Closeable {
    SportStatus getStatus(int offset);

    SportStatus getStatusByPos(int offset);

    int length() throws IOException;

    static class SportFileFactory {
        /**
         * An empty sport compression or "none" selects the 8-byte-record layout. Any other value
         * selects the 12-byte layout.
         */
        public static SportStatusFile createSportFile(String path, String sportCompress) throws FileNotFoundException {
            if (TextUtils.isEmpty(sportCompress) || sportCompress.equals("none")) {
                //旧文件
                return new OldSportFile(path);
            } else {
                //新文件
                return new NewSportFile(path);
            }
        }
    }

    static final class OldSportFile implements SportStatusFile {
        private RandomAccessFile mFile;

        public OldSportFile(String path) throws FileNotFoundException {
            // An existing file opens read-only. A missing one is created by "rw", so length() is 0
            // and every getStatus call ends in its catch branch.
            mFile = new RandomAccessFile(path, new File(path).exists() ? "r" : "rw");
        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }

        @Override
        public SportStatus getStatus(int offset) {
            try {
                // Record n starts at byte 8 * n and its status occupies bytes 6 and 7, so offset 3
                // seeks to byte 30.
                mFile.seek(8 * offset + 6);
                short status = mFile.readShort();
                SportStatus sportStatus = new SportStatus();
                sportStatus.status = status;
                sportStatus.startOffset = offset;
                return sportStatus;
            } catch (IOException e) {
                // Any read failure, including reading past the end, yields a status with every
                // field zero instead of an exception.
                e.printStackTrace();
                return new SportStatus();
            }
        }

        @Override
        public SportStatus getStatusByPos(int offset) {
            // Positions are grouped 25 to a record, so position 74 maps to record 2 and position
            // 75 to record 3.
            return getStatus(offset / 25);
        }

        @Override
        public int length() throws IOException {
            // Counts whole records only; integer division drops a trailing partial record.
            return (int) (mFile.length() / 8);

        }
    }


    static final class NewSportFile implements SportStatusFile {
        private SportStatus[] mSportStatus;
        private FileInputStream mFile;

        public NewSportFile(String path) throws FileNotFoundException {
            mFile = new FileInputStream(path);
            initializeStatus();
        }

        /**
         * Runs once; available() is taken as the remaining file size, so 60 bytes give 5 records.
         * If it throws before the array exists, mSportStatus stays null, which getStatusByPos
         * checks for.
         */
        private void initializeStatus() {
            if (mSportStatus != null) {
                return;
            }

            try {
                mSportStatus = new SportStatus[mFile.available() / 12];

                int i;
                byte[] stepStatus = new byte[12];
                for (i = 0; i < mSportStatus.length; i++) {
                    mFile.read(stepStatus);

                    mSportStatus[i] = new SportStatus();
                    mSportStatus[i].startOffset = MathUtils.bytes2int(stepStatus, 8, false);
                    mSportStatus[i].status = MathUtils.bytes2short(stepStatus, 6, false);

                    if (i != 0) {
                        mSportStatus[i - 1].endOffset = mSportStatus[i].startOffset;
                    }
                }

                if (i != 0) {
                    // The last record is open-ended, so any scaled position at or beyond its start
                    // matches it.
                    mSportStatus[i - 1].endOffset = Integer.MAX_VALUE;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void close() throws IOException {
            mFile.close();
        }

        @Override
        public SportStatus getStatus(int offset) {
            // Indexes by record number; offset must lie in 0 to length() - 1 or the array access
            // throws.
            return mSportStatus[offset];
        }

        @Override
        public SportStatus getStatusByPos(int offset) {
            if (mSportStatus == null || mSportStatus.length == 0) {
                return new SportStatus();
            }

            // After scaling, the first record whose half-open range [startOffset, endOffset) holds
            // the value wins; position 500 becomes 20 and matches a record spanning 16 to 24.
            offset = offset / 25;
            for (SportStatus status : mSportStatus) {
                if (offset >= status.startOffset && offset < status.endOffset) {
                    return status;
                }
            }
            return new SportStatus();
        }

        @Override
        public int length() {
            return mSportStatus.length;
        }
    }

    /**
     * The old layout fills only startOffset and status, so endOffset stays 0 for its records.
     */
    class SportStatus {
        public int startOffset;
        public int endOffset;
        public short status;
    }
}
