package com.elrinex.sdk.network.requestBody;

import com.elrinex.sdk.listener.ECGFileDownloadListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ECGFileDownloadResponse extends ResponseBody {
    private final ResponseBody mBody;
    private BufferedSource mBufferedSource;
    private final ECGFileDownloadListener mListener;

    public ECGFileDownloadResponse(ResponseBody body, ECGFileDownloadListener listener) {
        mListener = listener;
        mBody = body;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        return mBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and reused, so every caller shares one buffer and one
        // running byte count.
        if (mBufferedSource == null) mBufferedSource = Okio.buffer(source(mBody.source()));
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The -1 end-of-stream result is not added, so the total stays at the real byte
                // count.
                totalBytesRead = (bytesRead != -1) ? totalBytesRead + bytesRead : totalBytesRead;
                float current = (totalBytesRead * 1.0f);
                // An unknown length (-1) is not reported. A zero length gives a float
                // divide by zero, which casts to 0 or Integer.MAX_VALUE. When the length is known,
                // the listener is called on every read, including the final -1 read.
                if (contentLength() != -1) {
                    int progress = (int) ((current / contentLength()) * 100.0f);
                    mListener.onProgress(progress);
                }
                return bytesRead;
            }

        };
    }
}
