/*
 * Carries the outcome of one command: returned data, an error message and an error code. The
 * public constructors always set the code to 0. Only createCanceledResult uses the private
 * constructor, which gives null data, an empty message and a non-zero code.
 */
package com.elrinex.sdk.dispatch;

/**
 * 异步命令执行结束，返回的包装类
 * @param <T>
 */
public class DfthResult<T> {
    private int mErrorCode;
    private final String mErrorMessage;
    private final T mReturnData;

    private DfthResult(int errorCode) {
        this.mReturnData = null;
        this.mErrorMessage = "";
        this.mErrorCode = errorCode;
    }

    public DfthResult(T returnData) {
        this(returnData, "");
    }

    public DfthResult(T returnData, String errorMessage) {
        this.mReturnData = returnData;
        this.mErrorMessage = errorMessage;
        this.mErrorCode = 0;
    }

    /**
     * SimpleDfthCall returns this from syncExecute once cancel() has run. A caller can tell it
     * apart from a normal result by its non-zero error code.
     */
    public static <T> DfthResult<T> createCanceledResult() {
        return new DfthResult<>(1000000);
    }

    /**
     * 获取错误码
     * @return
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 获取错误信息
     * @return
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * 获取返回数据
     * @return
     */
    public T getReturnData() {
        return mReturnData;
    }

    /**
     * mErrorCode is the only field that is not final, so this is the one way to change a result
     * after it is built.
     */
    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }
}
