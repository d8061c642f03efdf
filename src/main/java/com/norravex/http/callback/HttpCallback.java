/*
 * Moves OkHttp's results from its background thread to the main thread. The two `final` OkHttp
 * callbacks each wrap the outcome in a `Message` and post it to a `Handler` bound to the main
 * `Looper`. That handler then calls the overridable `onResponse(T)` or `onFailure(IOException)`
 * hook, followed by `onFinish`. A successful body is turned into `T` by the subclass's `parse`,
 * which runs on the OkHttp thread before posting. Non-2xx responses become an `IOException` whose
 * message is "server:" plus the status code.
 */
package com.norravex.http.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Http请求结果回调
 */
public abstract class HttpCallback<T> implements okhttp3.Callback {
    private static final String TAG = HttpCallback.class.getName();

    /**
     * handler
     */
    private Handler mHandler = new UIHandler<T>(this);

    /**
     * handler
     */
    private static class UIHandler<T> extends Handler {
        /**
         * 常量(请求成功)
         */
        private static final int CALLBACK_SUCCESSFUL = 1;
        /**
         * 常量(请求失败)
         */
        private static final int CALLBACK_FAILED = 2;
        /**
         * 回调(消息处理完之前一直持有, 结果不会因垃圾回收而丢失)
         */
        private HttpCallback mCallback;

        /**
         * 构造方法
         * @param callback 回调
         */
        UIHandler(HttpCallback<T> callback) {
            // Binding to the main `Looper` makes every hook run on the UI thread, whatever thread
            // OkHttp used to deliver the result.
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        /**
         * 消息接收处理
         * @param msg  消息内容
         */
        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(final Message msg) {
            HttpCallback callback;
            switch (msg.what) {
                case CALLBACK_SUCCESSFUL:
                    callback = mCallback;
                    if (callback != null) {
                        try {
                            // `msg.obj` is whatever `parse` returned, possibly null. If
                            // `onResponse` throws, the exception is only printed and `onFinish` is
                            // skipped.
                            callback.onResponse(msg.obj);// 调用接口
                            callback.onFinish();// 调用接口
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                case CALLBACK_FAILED:
                    // The cast holds because every `CALLBACK_FAILED` message built in this class
                    // carries an `IOException`.
                    final IOException e = (IOException) msg.obj;
                    callback = mCallback;
                    if (callback != null) {
                        try {
                            // As on the success path, if `onFailure` throws, `onFinish` is not
                            // reached.
                            callback.onFailure(e);//调用接口
                            callback.onFinish();// 调用接口
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * 请求失败时调用<br/>
     * 不处理接口调用结果(调用接口没得到正常的请求结果,比如:网络已断开或请求超时等)
     * @see #onFailure
     */
    public void onFailure(final IOException e) {
        return;
    }

    /**
     * 请求成功后调用<br/>
     * 响应成功(不处理接口调用结果)
     * @see #onResponse
     * @param object 返回的数据
     */
    public void onResponse(final T object) {
        return;
    }

    /**
     * 请求结束后调用<br/>
     * <br/>
     * 结束后处理一些简单操作：<br/>
     * 继续发起请求,多半通过调用接口来实现回调 (可选回调接口)
     */
    public void onFinish() {
        return;
    }

    /**
     * 请求开始前调用
     */
    public void onStart() {
        return;
    }
    
    /**
     * 失败回调
     */
    @Override
    public final void onFailure(final Call call, final IOException e) {
        // `Message.obtain` takes a message from the platform pool instead of allocating a new one.
        final Message msg = Message.obtain();
        msg.what = UIHandler.CALLBACK_FAILED;
        msg.obj = e;
        mHandler.sendMessage(msg);
    }

    /**
     * 成功响应
     */
    @Override
    public final void onResponse(final Call call, final Response response)
            throws IOException {
        if (response.isSuccessful()) {
            // A `ProgressCallback` gets a fixed placeholder string and its body is not read here,
            // so its `parse` must read the stream from `response` itself.
            final String src = (this instanceof ProgressCallback) ? "文件下载" : response
                    .body().string();
            final Message msg = Message.obtain();
            msg.what = UIHandler.CALLBACK_SUCCESSFUL;
            // `parse` runs on OkHttp's thread; only its result crosses to the main thread.
            msg.obj = parse(src, response);
            mHandler.sendMessage(msg);
        } else {
            final Message msg = Message.obtain();
            msg.what = UIHandler.CALLBACK_FAILED;
            // Both branches give the same form of message, e.g. 404 gives "server:404" and 500
            // gives "server:500".
            if (response.code() == 500) {
                msg.obj = new IOException("server:500");
            } else {
                msg.obj = new IOException("server:" + response.code());
            }
            // The body is never read on this path, so closing the response releases its connection
            // before the failure is posted.
            response.close();
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 数据解析
     * @param src 原始数据
     * @param response 响应
     * @return 解析后并返回的数据
     */
    protected abstract T parse(String src,  Response response);

}
