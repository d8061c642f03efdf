/*
 * Wraps a BluetoothParam with a timeout and a retry counter for one command. A new task starts
 * with mRepeat equal to maxRepeat. doSchedule increments the counter and reports whether it is
 * still below the maximum. onResult sets the counter back to the maximum once the param accepts a
 * response, so doSchedule calls after that return false.
 */
package com.norravex.bluetooth.task;

/**
 * 蓝牙的指令
 */

public class BluetoothTask {

    private static final long DEFAULT_SCHEDULER_TASK_TIMEOUT = 5000;
    private static final int BLE_REPEAT_COUNT = 3;
    protected BluetoothParam mParam;
    protected long mTimeout;
    /**
     * 最大重复数 小于这个数会进行轮询
     */
    protected int maxRepeat;
    /**
     * 当前重复次数
     */
    protected int mRepeat;

    public BluetoothTask(BluetoothParam param, int repeat, long timeout) {
        super();
        mParam = param;
        mTimeout = timeout;
        maxRepeat = repeat;
        // Starting at the maximum means doSchedule returns false from its first call unless
        // setRepeat lowers the counter first; e.g. with repeat 3, the first call makes mRepeat 4,
        // and 4 < 3 is false.
        mRepeat = maxRepeat;
    }

    public BluetoothTask(BluetoothParam param) {
        this(param, BLE_REPEAT_COUNT);
    }

    public BluetoothTask(BluetoothParam param, int repeat) {
        this(param, repeat, DEFAULT_SCHEDULER_TASK_TIMEOUT);
    }

    /**
     * 是否进行轮训，current+1 小于maxRepeat return true
     *
     * @return
     */
    public boolean doSchedule() {
        mRepeat++;
        return mRepeat < maxRepeat;
    }

    public int getMaxRepeat() {
        return maxRepeat;
    }

    public BluetoothParam getParam() {
        return mParam;
    }

    public int getRepeat() {
        return mRepeat;
    }

    public long getTimeout() {
        return mTimeout;
    }

    /**
     * Reports the counter plus one; e.g. a counter of 0 gives 1.
     */
    public int getTries() {
        return mRepeat + 1;
    }

    /**
     * Synchronized on the task, so a response check and the counter reset it triggers run as one
     * step against other synchronized calls on the same task.
     */
    public final synchronized boolean onResult(byte[] data) {
        if (!getParam().parse(data)) {
            return false;
        } else {
            setRepeat(getMaxRepeat());
            return true;
        }
    }

    public void setRepeat(int repeat) {
        this.mRepeat = repeat;
    }

    /**
     * The base check accepts any data, null included.
     */
    public boolean verify(byte[] data) {
        return true;
    }

}
