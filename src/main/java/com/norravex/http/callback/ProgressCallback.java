/*
 * Saves a download's response body straight to a fixed target file and reports progress while
 * writing. parse runs on the OkHttp thread: it creates missing parent directories, copies the
 * stream in 8 KB chunks, and either returns the file or records the IOException in mException and
 * deletes the partial file. onResponse then turns a non-null file into onSuccess and a null into
 * onFailure. Because mException is shared between the two, parse has to run before onResponse for
 * the real cause to reach the listener.
 */
package com.norravex.http.callback;

import com.norravex.http.progress.ProgressResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载回调
 * <p>
 * HttpCallback 遇到本类时不把响应体读成字符串，而是交给 parse 在OkHttp线程中写入文件，
 * 写入过程中回调下载进度；结果(成功/失败)在主线程中交给 ProgressResponseListener。
 */
public class ProgressCallback extends HttpCallback<File> {
    /**
     * 读写缓冲区大小
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 保存的目标文件
     */
    private final File mFile;
    /**
     * 进度回调
     */
    private final ProgressResponseListener mListener;
    /**
     * 写文件时的异常(parse 不能抛出受检异常，先记下，在 onResponse 中交给回调)
     */
    private IOException mException;

    /**
     * 构造方法
     * @param file 保存的目标文件
     * @param listener 进度回调
     */
    public ProgressCallback(final File file, final ProgressResponseListener listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public void onFailure(final IOException e) {
        // 非200且非500的响应，HttpCallback 传入的是 null
        mListener.onFailure(e != null ? e : new IOException("文件下载失败"));
    }

    @Override
    public void onResponse(final File file) {
        if (file != null) {
            mListener.onSuccess();
        } else {
            // A null file with no recorded exception falls back to a generic IOException, so the
            // listener always receives a non-null error.
            mListener.onFailure(mException != null ? mException : new IOException("文件下载失败"));
        }
    }

    /**
     * 把响应体写入文件(OkHttp线程)
     * @param src 未使用(HttpCallback 对本类不读取响应体)
     * @param response 响应
     * @return 保存成功的文件，失败返回 null
     */
    @Override
    protected File parse(final String src, final Response response) {
        final ResponseBody body = response.body();
        if (body == null) {
            // Records the reason and returns null so that onResponse reports a failure instead of
            // success.
            mException = new IOException("文件下载失败:响应为空");
            return null;
        }
        // OkHttp returns -1 when the length is unknown; it is passed on to the listener unchanged.
        final long contentLength = body.contentLength();
        final File parent = mFile.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the directories cannot be created, opening the FileOutputStream below throws, and
            // the catch records the error and returns null.
            parent.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = body.byteStream();
            fos = new FileOutputStream(mFile);
            final byte[] buffer = new byte[BUFFER_SIZE];
            long currentBytes = 0L;
            int len;
            // Each chunk reports the running total. For example, a 20000-byte body read in full
            // buffers reports 8192, 16384 and then 20000, though read may return fewer bytes per
            // call.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                currentBytes += len;
                mListener.onResponseProgress(contentLength, currentBytes);
            }
            fos.flush();
            return mFile;
        } catch (IOException e) {
            e.printStackTrace();
            mException = e;
            // 不保留写了一半的文件
            mFile.delete();
            return null;
        } finally {
            // Closes the output before the input, and closes the body even if the stream was never
            // opened, so the connection is released on every path.
            closeQuietly(fos);
            closeQuietly(is);
            body.close();
        }
    }

    /**
     * 关闭流
     */
    private static void closeQuietly(final java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
