/*
 * Runs Bluetooth tasks one at a time as characteristic writes, retries them on timeout and reports
 * each outcome to a LiteBluetoothTaskCallback on the main thread. Tasks wait in mBleTaskQueue.
 * doSchedule moves one into curTask, sendData writes it through the device listener and arms a
 * timeout, and notifyTaskResult completes it and schedules the next. When verify tasks are
 * registered, they are copied into their own queue and must all pass before ordinary tasks run.
 * Every public method synchronizes on the instance, and a refused or unverified task clears both
 * queues through initialize.
 */
package com.norravex.bluetooth.connect;

import android.app.Activity;
import android.app.Fragment;

import com.orhanobut.logger.Logger;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.bluetooth.callback.LiteBluetoothTaskCallback;
import com.norravex.bluetooth.task.BluetoothParam;
import com.norravex.bluetooth.task.BluetoothTask;
import com.norravex.kits.utils.DigitalUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class BluetoothDeviceTaskController {
    private static final String TAG = BluetoothDeviceTaskController.class.getName();
    private FastBluetooth fastBluetooth;
    private BluetoothDeviceListener deviceController;
    private LinkedList<BluetoothTask> mBleTaskQueue;
    /**
     * Registered verify tasks, kept as a template: openVerification copies them into
     * mVerifyTaskQueue, and clearing that queue never removes them.
     */
    private LinkedList<BluetoothTask> mVerifyTasks;
    private LinkedList<BluetoothTask> mVerifyTaskQueue;
    /**
     * Becomes true only once the last verify task in the queue passes. While it is false and
     * verify tasks are registered, doSchedule takes work only from the verify queue.
     */
    private boolean validation_passes = false;

    private LiteBluetoothTaskCallback callback;

    /**
     * The task in flight. While it is non-null, doSchedule starts nothing new, so only one task is
     * outstanding.
     */
    private BluetoothTask curTask;
    /**
     * The timeout of the current attempt, kept so that an accepted result, initialize or
     * removeAllTasks can cancel it.
     */
    private Runnable sendTimeoutTask;

    public BluetoothDeviceTaskController(BluetoothDeviceListener deviceController) {
        this.deviceController = deviceController;
        fastBluetooth = FastBluetooth.getFastBluetooth();
        mBleTaskQueue = new LinkedList<>();
        mVerifyTasks = new LinkedList<>();
        mVerifyTaskQueue = new LinkedList<>();
    }

    /**
     * Called only when the verify queue is empty, so each verification round runs every registered
     * verify task once.
     */
    private void openVerification() {
        if (mVerifyTasks != null && mVerifyTasks.size() > 0) {
            mVerifyTaskQueue.addAll(mVerifyTasks);
            Logger.i("加入：" + mVerifyTasks.size() + "条验证任务");
        }
    }

    /**
     * Sends one attempt of curTask, or gives up on it. If the link is down, it asks the listener
     * to reconnect and passes a runnable that re-enters this method; otherwise
     * curTask.doSchedule() decides whether another try is allowed.
     */
    private synchronized void sendData() {
        if (curTask == null) {
            return;
        }

        if (deviceController.isDisconnected()) {
            Logger.i("蓝牙连接不可用");
            deviceController.connect(new Runnable() {// 重连设备
                @Override
                public void run() {
                    sendData();
                }
            });
        } else {
            final byte[] bytes = curTask.getParam().getBytes();
            Logger.i("任务开始,第: " + curTask.getTries() + "次尝试");
            Logger.i("发送的数据:" + DigitalUtils.bytesToHexString(bytes));
            // Cleared first, so that if the task is refused below, initialize has no earlier
            // timeout left to cancel.
            sendTimeoutTask = null;
            if (curTask.doSchedule()) {
                // The write is posted 10 ms later instead of being made here, so it runs after
                // this synchronized call returns.
                fastBluetooth.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deviceController.writeCharacteristic(bytes);
                    }
                }, 10L);

                // On timeout, the same curTask goes back through sendData, so every retry passes
                // curTask.doSchedule() again, and the task fails once that returns false.
                sendTimeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        //超时处理,重新执行任务
                        Logger.i("任务超时 Tag:" + curTask.getParam().getTag()
                                + "\n---------------------------------------------------------------------------");
                        sendData();
                    }
                };

                fastBluetooth.postDelayed(sendTimeoutTask, curTask.getTimeout());
            } else {
                Logger.i("任务失败 Tag: " + curTask.getParam().getTag()
                        + "\n---------------------------------------------------------------------------");
                fastBluetooth.writeLog("任务失败 Tag:" + curTask.getParam().getTag());
                // The parameters and callback are captured before initialize clears curTask and
                // callback, so the main-thread runnable still reports to the callback that was
                // active.
                final BluetoothParam param = curTask.getParam().copy();
                final LiteBluetoothTaskCallback taskCallback = callback;
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (taskCallback != null) {
                            try {
                                taskCallback.taskError(param);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });

                curTask = null;
                // A refused task resets the whole controller, dropping queued tasks and the
                // callback, so later tasks need a new doSchedule with a callback.
                initialize();

            }

        }

    }

    /**
     * 添加任务
     *
     * @param bleTask
     */
    public synchronized boolean addTask(BluetoothTask bleTask) {
        // Uses the stored callback. If none is set yet, the task only waits in the queue until a
        // later doSchedule.
        return addTask(bleTask, false, false, callback);
    }

    public synchronized boolean addTask(BluetoothTask bleTask, Activity activity) {

        return addTask(bleTask, false, false, activity);
    }

    public synchronized boolean addTask(BluetoothTask bleTask, Fragment fragment) {
        return addTask(bleTask, false, false, fragment);
    }

    public synchronized boolean addTask(BluetoothTask bleTask, LiteBluetoothTaskCallback callBack) {
        return addTask(bleTask, false, false, callBack);
    }

    /**
     * 添加任务
     *
     * @param bleTask      任务
     * @param deleteSameId 是否删除相同Tag的任务
     * @param addToTop     是否添加到顶部优先执行
     */
    public synchronized boolean addTask(BluetoothTask bleTask, boolean deleteSameId, boolean addToTop, Activity activity) {
        LiteBluetoothTaskCallback callBack
                = (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(activity, LiteBluetoothTaskCallback.class);
        return addTask(bleTask, deleteSameId, addToTop, callBack);
    }

    public synchronized boolean addTask(BluetoothTask bleTask, boolean deleteSameId, boolean addToTop, Fragment fragment) {
        LiteBluetoothTaskCallback callBack
                = (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(fragment, LiteBluetoothTaskCallback.class);
        return addTask(bleTask, deleteSameId, addToTop, callBack);
    }

    /**
     * Queues a task and, when a callback is given, starts the scheduler. The return value is true
     * in every case.
     */
    public synchronized boolean addTask(BluetoothTask bleTask, boolean deleteSameId, boolean addToTop, LiteBluetoothTaskCallback callback) {
        if (deleteSameId) {
            //如果删除重复,就删除相同Tag的任务
            List<BluetoothTask> list = new ArrayList<>();
            // Matches are gathered first and removed afterwards, since removing inside the
            // for-each would break the iterator. Only queued tasks are compared, so curTask keeps
            // running.
            for (BluetoothTask queuedTask : mBleTaskQueue) {
                if (queuedTask.getParam().getTag().equals(bleTask.getParam().getTag())) {
                    list.add(queuedTask);
                }
            }
            if (list.size() > 0) {
                Logger.i("共删除" + list.size() + "个重复任务");
                mBleTaskQueue.removeAll(list);
            }
        }

        if (addToTop) {
            //添加到队首优先执行
            Logger.i("新任务：" + bleTask.getParam().getTag() + "被加入到栈顶");
            // addFirst makes this the next task polled, but it does not interrupt curTask.
            mBleTaskQueue.addFirst(bleTask);
        } else {
            Logger.i("添加新任务：" + bleTask.getParam().getTag());
            mBleTaskQueue.add(bleTask);
        }

        if (callback != null) {
            doSchedule(callback);
        }
        return true;
    }

    /**
     * 添加校验任务
     *
     * @param bleTask
     */
    public synchronized void addVerifyTask(BluetoothTask bleTask) {
        // Null tasks are ignored. The task joins the template list, so it takes part from the next
        // verification round on.
        if (bleTask != null) mVerifyTasks.add(bleTask);
    }


    public synchronized void doSchedule() {
        doSchedule(callback);
    }

    public synchronized void doSchedule(Activity activity) {
        LiteBluetoothTaskCallback callBack
                = (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(activity, LiteBluetoothTaskCallback.class);
        doSchedule(callBack);
    }

    public synchronized void doSchedule(Fragment fragment) {
        LiteBluetoothTaskCallback callBack
                = (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(fragment, LiteBluetoothTaskCallback.class);
        doSchedule(callBack);
    }


    /**
     * A null callback keeps the stored one. While curTask is set, a call does nothing beyond
     * replacing the callback.
     */
    public synchronized void doSchedule(LiteBluetoothTaskCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }

        if (curTask == null) {
            // Example: with verify tasks A and B and two queued tasks, the first call copies A and
            // B into the verify queue and sends A. After A passes, one verify task remains, so B
            // is sent next. After B passes, the verify queue is empty, validation_passes turns
            // true, and the queued tasks follow.
            if (validation_passes || mVerifyTasks.size() == 0) {
                if (mBleTaskQueue.size() != 0) {
                    //从蓝牙队列获取任务
                    curTask = mBleTaskQueue.poll();
                    curTask.setRepeat(0);
                    Logger.i("分配新的任务 Tag: " + curTask.getParam().getTag());
                    // The logged length counts the task just polled, hence the +1.
                    Logger.i("当前队列长度: " + (mBleTaskQueue.size() + 1));
                }
            } else {
                if (mVerifyTaskQueue.size() == 0) {
                    openVerification();
                }
                //从蓝牙校验任务队列获取任务
                curTask = mVerifyTaskQueue.poll();
                curTask.setRepeat(0);
                Logger.i("分配新的验证任务 Tag: " + curTask.getParam().getTag());
                Logger.i("当前队列长度: " + (mVerifyTaskQueue.size() + 1 + mBleTaskQueue.size()));
            }


            // Reached when no task was found. taskFinish goes to the callback argument of this
            // call, not the stored field.
            if (curTask == null) {
                Logger.i("任务队列已完成\n---------------------------------------------------------------------------");
                fastBluetooth.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            try {
                                callback.taskFinish();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
                return;
            }

            sendData();
        }
    }

    /**
     * 重置任务队列、验证状态和回调
     */
    protected synchronized void initialize() {
        validation_passes = false;
        mVerifyTaskQueue.clear();
        mBleTaskQueue.clear();
        curTask = null;
        if (sendTimeoutTask != null) {
            fastBluetooth.removeCallbacks(sendTimeoutTask);
        }
        callback = null;
    }

    /**
     * Results that curTask.onResult rejects are ignored, which leaves the timeout armed and the
     * task waiting.
     */
    public synchronized void notifyTaskResult(byte[] result) {
        if (curTask != null && result != null) {
            if (curTask.onResult(result)) {
                fastBluetooth.removeCallbacks(sendTimeoutTask);
                Logger.i("收到的数据:" + DigitalUtils.bytesToHexString(result));
                Logger.i("任务完成 Tag: " + curTask.getParam().getTag() + "\n---------------------------------------------------------------------------");
                fastBluetooth.writeLog("任务完成 Tag:" + curTask.getParam().getTag());
                // The copy carries the response as its data, so the callback gets the result
                // without touching curTask, which is cleared next.
                final BluetoothParam param = curTask.getParam().copy();
                param.setData(result);
                if (curTask.verify(result)) {
                    // Set only after the last verify task. For an ordinary task the verify queue
                    // is already empty, so this makes or keeps it true.
                    if (mVerifyTaskQueue.size() == 0) {
                        validation_passes = true;
                    }

                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                try {
                                    callback.taskSuccess(param);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    });


                    // Cleared before doSchedule, which starts the next task only when curTask is
                    // null.
                    curTask = null;
                    doSchedule(callback);

                } else {
                    Logger.e(curTask.getParam().getTag() + "验证失败");
                    // initialize runs on the main thread after taskVerifyError, so the callback is
                    // still set when the error is reported. Until then curTask stays set, and
                    // doSchedule starts nothing.
                    fastBluetooth.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                try {
                                    callback.taskVerifyError(param);
                                } catch (Exception ignored) {
                                }
                            }
                            initialize();
                        }
                    });
                }
            }
        }
    }


    /**
     * Drops queued ordinary tasks and the task in flight, but keeps the verify queue, the
     * validation state and the callback.
     */
    public synchronized void removeAllTasks() {
        mBleTaskQueue.clear();
        curTask = null;
        if (sendTimeoutTask != null) {
            fastBluetooth.removeCallbacks(sendTimeoutTask);
        }
    }

    /**
     * With the template empty, doSchedule skips verification even if copies remain in
     * mVerifyTaskQueue.
     */
    public synchronized void removeVerifyTasks() {
        mVerifyTasks.clear();
    }

    /**
     * The callback is looked up for the activity through BluetoothInjectController and replaces
     * the stored one unconditionally, whereas doSchedule ignores a null callback.
     */
    public synchronized void setCallback(Activity activity) {
        callback = (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(activity, LiteBluetoothTaskCallback.class);
    }

    public synchronized void setCallback(Fragment fragment) {
        callback = (LiteBluetoothTaskCallback) BluetoothInjectController.getController().getCallBack(fragment, LiteBluetoothTaskCallback.class);
    }

    public synchronized void setCallback(LiteBluetoothTaskCallback bluetoothTaskCallback) {
        callback = bluetoothTaskCallback;
    }
}
