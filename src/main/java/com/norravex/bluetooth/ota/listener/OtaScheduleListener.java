/*
 * Callbacks an update process uses to report int progress, completion, a failure message and
 * received notification bytes.
 */
package com.norravex.bluetooth.ota.listener;

public interface OtaScheduleListener {

    void otSchedule(int progress);

    void otaFinish();

    void otaFailed(String failed);

    void otaNotification(byte[] receivedBuf);

}
