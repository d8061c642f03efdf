package com.norravex.bluetooth.callback;

import com.norravex.bluetooth.task.BluetoothParam;

/**
 * 蓝牙任务队列回调，均在主线程执行
 */
public interface LiteBluetoothTaskCallback {

    /**
     * 任务成功
     *
     * @param param 任务参数，data为设备返回的数据
     */
    void taskSuccess(BluetoothParam param);

    /**
     * 任务失败（重试次数用完）
     *
     * @param param 任务参数
     */
    void taskError(BluetoothParam param);

    /**
     * 任务校验失败
     *
     * @param param 任务参数，data为设备返回的数据
     */
    void taskVerifyError(BluetoothParam param);

    /**
     * 任务队列全部完成
     */
    void taskFinish();
}
