/*
 * Repeating timer that calls onTick every period milliseconds on the main thread until stop is
 * called. start builds an Android CountDownTimer inside a task posted to the main thread. That
 * timer runs for Integer.MAX_VALUE ms, about 24.8 days, and its onFinish does nothing. start
 * clears mStopped before posting, so a stopped timer can be started again. Both the posted task
 * and stop lock this instance and read the shared flag.
 */
package com.elrinex.sdk.Others.Utils;

import android.os.CountDownTimer;

import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;

public abstract class ECGTimer
{
    private volatile CountDownTimer mCountDownTimer;

    private volatile boolean mStopped;

    private long mPeriod;

    public ECGTimer(long period)
    {
        mPeriod = period;
    }

    public void start()
    {
        mStopped = false;
        DispatchUtils.performMainThread(new DispatchTask<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                synchronized (ECGTimer.this)
                {
                if (mStopped)
                {
                    return;
                }
                mCountDownTimer = new CountDownTimer(Integer.MAX_VALUE, mPeriod)
                {
                    @Override
                    public void onTick(long millisUntilFinished)
                    {
                        ECGTimer.this.onTick();
                    }

                    @Override
                    public void onFinish()
                    {
                    }
                };
                mCountDownTimer.start();
                }
            }
        });
    }

    public abstract void onTick();

    public void stop()
    {
        // A stop() that runs before the main-thread task marks the timer stopped, so the task
        // does not start it afterwards.
        synchronized (this)
        {
            mStopped = true;
            if (mCountDownTimer != null)
            {
                mCountDownTimer.cancel();
            }
        }
    }
}
