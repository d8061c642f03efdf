package com.norravex.http.progress;

/**
 * 请求体(上传)进度回调
 * <p>
 * 在OkHttp的工作线程中调用，不在主线程。
 */
public interface ProgressRequestListener {

    /**
     * 上传进度
     *
     * @param bytesWritten  已写入的字节数
     * @param contentLength 请求体总长度(未知时为 -1)
     */
    void onRequestProgress(long bytesWritten, long contentLength);
}
