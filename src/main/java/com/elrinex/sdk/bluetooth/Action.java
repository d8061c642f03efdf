/*
 * Base for a task whose run() calls perform() on the current thread, then blocks until
 * callBackData or cancel stops it or the timeout runs out. The first callBackData wins: it stores
 * result and message, sets the stop flag and wakes run(). If time runs out first, onTimeout
 * reports whatever is held. destroy is called at the end of run().
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.dispatch.Cancelled;

import java.util.UUID;

/**
 * @description 同步动作类
 */
public abstract class Action<T, E> implements Cancelled, Runnable {

    protected String mName;

    protected String mErrorMessage;

    protected boolean mStop;

    protected long mTimeOut;

    protected T mInputData;

    protected E mReturnData;

    public Action(long timeOut) {
        this(UUID.randomUUID().toString(), timeOut, null);
    }

    protected void destroy() {

    }

    public Action(String name, long timeOut, T inputData) {
        mName = name;
        mTimeOut = timeOut;
        mInputData = inputData;
    }

    protected void callBackData(E returnData, String message) {
        if (!mStop) {
            mReturnData = returnData;
            mErrorMessage = message;
            stop();
        }
    }

    @Override
    public void cancel() {
        stop();
    }

    @Override
    public boolean equals(Object o) {
        // Two actions are equal when their names match; the one-argument constructor gives each
        // action a random name.
        if (o instanceof Action)
            return ((Action<?, ?>) o).mName.equals(this.mName);

        return super.equals(o);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public E getReturnData() {
        // For classes marked StatusAction, a null result falls back to the annotation's boolean
        // value; a failing cast is swallowed.
        if (mReturnData == null && getClass().isAnnotationPresent(StatusAction.class)) {
            try {
                mReturnData = (E) (Boolean) getClass().getAnnotation(StatusAction.class).value();
            } catch (Exception e) {
            }
        }
        return mReturnData;
    }

    protected void onTimeout() {
        callBackData(mReturnData, mErrorMessage);
    }

    protected abstract void perform();

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        perform();
        long elapsedTime = System.currentTimeMillis() - time;
        if (!mStop) {
            // Example: with a timeout of 60000 and a perform() that took 1500 ms, it waits up to
            // 58500 ms. If perform() used the whole timeout, it skips waiting and goes straight to
            // onTimeout.
            long remainingTime = mTimeOut - elapsedTime;
            if (remainingTime > 0) {
                synchronized (this) {
                    try {
                        if (!mStop) {
                            wait(remainingTime);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            onTimeout();
        }
        destroy();
    }

    protected void stop() {
        mStop = true;
        synchronized (this) {
            notifyAll();
        }
    }
}
