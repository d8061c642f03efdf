/*
 * Streams a byte range of a local file as an octet-stream HTTP body and reports percentage
 * progress for an ECG result as it writes. The constructor fixes the range by offset and size, and
 * writeTo copies only that range, so contentLength reports the same size that gets written.
 */
package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileUploadRequestBody extends RequestBody {
    private static final String CONTENT_TYPE = "application/octet-stream";
    protected File mFile;
    protected ECGFileUploadListener mListener;
    protected ECGResult mResult;
    protected long mSize;
    protected long mOffset;

    public FileUploadRequestBody(ECGResult result, File file, long offset, long size, ECGFileUploadListener listener) {
        mResult = result;
        mFile = file;
        mOffset = offset;
        mSize = size;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(CONTENT_TYPE);
    }

    @Override
    public long contentLength() throws IOException {
        return mSize;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        RandomAccessFile rf = new RandomAccessFile(mFile, "rw");
        try {
            final int MAX_CEILING = 1024 * 1024;
            byte[] buffer = new byte[MAX_CEILING];
            rf.seek(mOffset);
            long sum = 0;
            long index = 0;
            // Copies in reads of up to 1 MiB until size bytes are sent, and trims the last read so
            // nothing past the range goes out. For example, a size of 2.5 MiB gives chunks of 1, 1
            // and 0.5 MiB, with progress 40, 80 and 100.
            while (mSize > sum) {
                index = rf.read(buffer);
                if ((index + sum) > mSize) index = mSize - sum;             //末尾一次处理
                sink.write(buffer, 0, (int) index);
                sum = sum + index;
                if (mListener != null) {
                    float current = (sum * 1.0f);
                    float progress = current / mSize;
                    mListener.onProgress(mResult, (int) (progress * 100.0f));
                }
            }
        } finally {
            IOUtils.closeSlient(rf);
        }
    }
}
