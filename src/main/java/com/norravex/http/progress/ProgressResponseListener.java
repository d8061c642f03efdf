package com.norravex.http.progress;

import java.io.IOException;

/**
 * 响应体(下载)进度回调
 * <p>
 * onResponseProgress 在OkHttp的工作线程中调用；onSuccess、onFailure 在主线程中调用。
 */
public interface ProgressResponseListener {

    /**
     * 下载进度
     *
     * @param contentLength 响应体总长度(未知时为 -1)
     * @param currentBytes  已读取的字节数
     */
    void onResponseProgress(long contentLength, long currentBytes);

    /**
     * 下载完成，文件已保存
     */
    void onSuccess();

    /**
     * 下载失败(网络错误、服务器错误或写文件失败)，e 不为空
     */
    void onFailure(IOException e);
}
