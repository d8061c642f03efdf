/*
 * Uploads ECG slices one at a time from a single worker thread, retrying the head slice until it
 * succeeds. process() saves the slice, interrupts the worker to cut short a back-off sleep, and
 * queues a task. run() peeks the head task and, while the network is down, waits for a
 * network-change event. It then runs the task on a single-thread executor and either removes it or
 * sleeps for a growing interval. stopProcess clears the queue and cancels the running upload.
 */
package com.elrinex.sdk.upload;

import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.LockLinkedList;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.network.NetworkUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PieceUpload implements Upload<PieceUploadTask>, Runnable{
    private DfthLocalDatabase mDatabase;
    private volatile boolean mStart;
    private LockLinkedList<PieceUploadTask> mTasks;
    private volatile Thread mCurrentThread;
    private final ExecutorService mExecutor;
    private Future mFuture;

    public PieceUpload(DfthLocalDatabase database) {
        this.mDatabase = database;
        mTasks = new LockLinkedList<>(100);
        mExecutor = Executors.newSingleThreadExecutor();
    }

    private void continueProcess() {
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Also resets the back-off, so the next retry starts from the first interval again.
     */
    private void interrupt() {
        if (mCurrentThread != null) {
            mCurrentThread.interrupt();
            mIndex = 0;
        }
    }

    private void pause() {
        synchronized (this) {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Position in the configured retry intervals; each sleep moves it forward, and interrupt and
     * stop reset it to zero.
     */
    private int mIndex;
    private long sleepTime() {
        long time = ArrayUtils.getTime(mIndex, DfthConfig.getConfig().ecgConfig.ecgUploadConfig.ecgPieceReUploadTime);
        mIndex++;
        return time;
    }

    @Override public void executeUpload(PieceUploadTask task) {
        mTasks.addObject(task);
    }

    @Override public UploadTask getUploadTask() {
        return null;
    }

    @Override public boolean isProcessing() {
        return mStart;
    }

    @Override public void releaseTask(PieceUploadTask task) {
        return;
    }

    /**
     * Registration lets network events wake pause(); locking on this keeps an old worker's
     * unregister from overlapping a new worker's register.
     */
    @Override public void run() {
        synchronized (this) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        Thread self = Thread.currentThread();
        // A restart installs a new mCurrentThread, so an older worker still in this loop exits
        // instead of running beside it.
        while (mStart && mCurrentThread == self) {
            try {
                // The task stays at the head until it uploads, so a failing slice holds back later
                // ones and is always retried first.
                PieceUploadTask task = mTasks.getObjectNoRemove();
                if (task != null) {
                    synchronized (this) {
                        if (!NetworkUtils.isNetworkAvailable()) {
                            pause();
                        }
                    }
                    // Waiting on the future keeps interrupt() away from the upload itself, which
                    // runs on the executor thread.
                    mFuture = mExecutor.submit(task);
                    boolean interrupted = false;
                    while (!mFuture.isDone()) {
                        try {
                            mFuture.get();
                        } catch (InterruptedException e) {
                            // A new slice does not abort the running upload.
                            interrupted = true;
                        }
                    }
                    if (task.hasUploaded()) {
                        mTasks.removeObject(task);
                    } else if (!interrupted) {
                        // An interrupt from process() ends this sleep through the catch, and the
                        // loop retries at once, as it does after one during the upload.
                        Thread.sleep(sleepTime());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        synchronized (this) {
            // Only the current worker unregisters, so an old worker exiting after a restart leaves
            // the new registration in place.
            if (mCurrentThread == self) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override public void startProcess() {
        if (!mStart) {
            mStart = true;
            mCurrentThread = new Thread(this);
            mCurrentThread.start();
        }
    }

    @Override public void stopProcess() {
        mIndex = 0;
        mStart = false;
        mTasks.clear();
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }

    @Override public void syncUpload(PieceUploadTask task) {
        return;
    }

    /**
     * The slice is saved to the database before its upload task is queued.
     */
    public void process(ECGSlice slice) {
        if (!isProcessing()) {
            return;
        }
        mDatabase.saveECGSlice(slice);
        interrupt();
        this.executeUpload(new PieceUploadTask(slice));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDfthMessageEvent(DfthMessageEvent event){
        if (event.getEventName().equals("network_changed_event")) {
            if (NetworkUtils.isNetworkAvailable()) {
                continueProcess();
            }
        }
    }
}
