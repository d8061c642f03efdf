/*
 * Queues ECG upload tasks in a bounded list and feeds them from one dispatcher thread to a
 * five-thread pool. startProcess starts the dispatcher. run() takes a task that is idle and has no
 * running equal twin (equal means same measurement start time), marks it running and submits it,
 * or waits on this object. executeUpload and syncUpload enqueue a task and wake the dispatcher,
 * and do nothing before startProcess. syncUpload also blocks the caller until releaseTask removes
 * the task and notifies it.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.model.ecg.ECGResult;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 心电图ECG文件上传
 */

public class ECGFileUpload implements Upload<ECGFileUploadTask>, Runnable {
    private boolean mStart;
    private LockLinkedList<ECGFileUploadTask> mTasks;
    private final ExecutorService mExecutor;

    public ECGFileUpload() {
        mTasks = new LockLinkedList<>(100);
        mExecutor = Executors.newFixedThreadPool(5);
    }

    /**
     * True only when a different instance equal to this task is already running; the identity skip
     * stops a task from blocking itself.
     */
    private boolean contains(ECGFileUploadTask task) {
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        ECGFileUploadTask temp;
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (temp == task) {
                continue;
            }
            if (temp.equals(task)) {
                if (temp.mRunner) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses identity, not equals, so it tells whether this exact instance is still listed.
     */
    private boolean isQueued(ECGFileUploadTask task) {
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == task) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops every task equal to the given one, not just that instance, and wakes each one's
     * waiters, such as a blocked syncUpload caller.
     */
    private void removeTasks(ECGFileUploadTask task) {
        synchronized (this) {
            Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
            ECGFileUploadTask temp;
            while (iterator.hasNext()) {
                temp = iterator.next();
                if (temp.equals(task)) {
                    iterator.remove();
                    synchronized (temp) {
                        temp.notifyAll();
                    }
                }
            }
        }
    }

    /**
     * Wakes the dispatcher and every thread waiting on a queued task; stopProcess relies on this
     * so run() leaves its wait and sees mStart false.
     */
    private void start() {
        synchronized (this) {
            notifyAll();
        }
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        ECGFileUploadTask task;
        while (iterator.hasNext()) {
            task = iterator.next();
            synchronized (task) {
                task.notifyAll();
            }
        }
    }

    @Override public void executeUpload(ECGFileUploadTask task) {
        if (!mStart) {
            return;
        }
        synchronized (mTasks) {
            mTasks.addObject(task);
            start();
        }
    }

    /**
     * Returns the first idle task in list order, or null. If A1 and A2 share a start time and A1
     * runs, A2 is skipped; releasing A1 later removes A2 too, because they are equal.
     */
    protected ECGFileUploadTask getNextTask() {
        Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
        ECGFileUploadTask task;
        while (iterator.hasNext()) {
            task = iterator.next();
            if (!task.mRunner) {
                if (this.contains(task)) {
                    continue;
                } else {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Matches on measurement end time and rebinds the listener, so later events go to this caller.
     */
    public ECGFileUploadTask getTaskByResult(ECGResult result, ECGFileUploadListener listener) {
        ECGFileUploadTask task;
        synchronized (this) {
            Iterator<ECGFileUploadTask> iterator = mTasks.iterator();
            while (iterator.hasNext()) {
                task = iterator.next();
                if (task.mResult.getMeasureEndTime() == result.getMeasureEndTime()) {
                    task.mListener = listener;
                    return task;
                }
            }
            return null;
        }
    }

    @Override public UploadTask getUploadTask() {
        return null;
    }

    @Override public boolean isProcessing() {
        return mStart;
    }

    @Override public void releaseTask(ECGFileUploadTask task) {
        removeTasks(task);
    }

    @Override public void run() {
        while (mStart) {
            try {
                ECGFileUploadTask task;
                synchronized (this) {
                    task = getNextTask();
                    if (task == null) {
                        wait();
                    }
                }
                if (task != null) {
                    // Setting mRunner before submitting stops getNextTask from choosing this task
                    // again on the next pass.
                    task.mRunner = true;
                    task.mUpload = this;
                    mExecutor.submit(task);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override public void startProcess() {
        if (!mStart) {
            mStart = true;
            new Thread(this).start();
        }
    }

    @Override public void stopProcess() {
        mStart = false;
        start();
    }

    @Override public void syncUpload(ECGFileUploadTask task) {
        if (!mStart) {
            return;
        }
        synchronized (mTasks) {
            mTasks.addObject(task);
            this.start();
        }
        // isQueued under the task lock skips the wait when the task was already released, whose
        // notify would otherwise be missed.
        synchronized (task) {
            try {
                if (isQueued(task)) {
                    task.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
