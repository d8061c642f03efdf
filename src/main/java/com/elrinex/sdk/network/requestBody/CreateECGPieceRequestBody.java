/*
 * Builds the serializable payloads for registering one ECG slice with a server. ECGPiece copies
 * the slice's measurement metadata plus an app id, and ECGFile describes the data file that holds
 * the slice. Both are filled only through their static create factories, which read the same
 * ECGSlice, and the outer request body passes null to its base class.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGSlice;

import java.io.Serializable;

public class CreateECGPieceRequestBody extends BaseRequestBody {
    public CreateECGPieceRequestBody() {
        super(null);
    }

    public static class ECGPiece implements Serializable {
        private String appid;
        private String diseases;
        private int heartRateAvg;
        private int line;
        private String mac;
        private long measureBegin;
        private long measureEnd;
        private long reportTime;
        private String symptom;
        private String symptomLast;
        private int type;

        public static ECGPiece create(ECGSlice slice, String appid) {
            ECGPiece piece = new ECGPiece();
            piece.line = slice.getLeaderCount();
            piece.measureBegin = slice.getSliceTime();
            piece.measureEnd = slice.getSliceTime() + slice.getSize() / (2 * piece.line * 250) * 1000L;
            piece.diseases = slice.getDiseases();
            piece.heartRateAvg = slice.getHeartRate();
            piece.reportTime = slice.getStartTime();
            piece.symptom = slice.getSymptom();
            piece.symptomLast = slice.getSymptomLast();
            piece.type = slice.getType();
            piece.mac = slice.getMac();
            piece.appid = appid;
            return piece;
        }
    }

    public static class ECGFile implements Serializable {
        private String fileMd5Code;
        private String fileName;
        private long fileSize;
        private String fileType;

        public static ECGFile create(ECGSlice data) {
            // The file name is the slice start time, formatted down to the second, plus the
            // data-file suffix, and the reported size is the slice size plus 12.
            String fileName = MathUtils.getStrTimeByLong(data.getSliceTime(), "yyyy_MM_dd_HH_mm_ss");
            ECGFile file = new ECGFile();
            file.fileName = fileName + ECGFileFormat.DATA;
            file.fileSize = data.getSize() + 12L;
            file.fileMd5Code = "";
            file.fileType = ECGFileUploadManager.FileType.DATA.toString();
            return file;
        }

        public String getFileName() {
            return this.fileName;
        }
    }
}
