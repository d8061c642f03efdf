/*
 * Keeps an ECG recording going past a stop request when the config has a continue time. In that
 * case measureStop starts a 200 ms timer that feeds empty filler data to the device, and a later
 * measureStart stops the timer and resumes the same recording. While the timer runs, real device
 * data is dropped. supplementData pads the recording to the wall-clock time since the start, under
 * the same reentrant lock as measureStart.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.Others.Utils.ECGTimer;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

public class ECGTimerUseScenario extends ECGDeviceUseScenario {
    //定时器
    private ECGTimer mTimer;
    public ECGTimerUseScenario(InnerDfthEcgDevice device, EcgConfig config) {
        super(device, config);
    }
    /**
     * 用空数据补齐已测量时长与已记录数据时长之间的差值，每段最多 10 分钟
     */
    private void supplementData() {
        synchronized (this) {
            ECGFormat format_old = null;
            try {
                format_old = new ECGFormat(mEcgStorageInfo.getPath() + ECGFileFormat.ECG.toString());
//                长的时间应该是系统的当前时间 减去 开始测量的时间
                long longTime = System.currentTimeMillis() - mMeasureInfo.getStartMeasureTime();
                long ecg_time = format_old.timeLength();
                long add_time = longTime - ecg_time;//增加的数据
                // Splits the gap into 10-minute pieces with a shorter last one. For example,
                // add_time 1,500,000 gives count 3 and pieces of 600000, 600000 and 300000. With
                // an exact multiple or a negative gap, the last piece is zero or negative and the
                // time > 0 check skips it.
                int add_time_count = (int) (add_time / (10 * 60 * 1000) + 1);
                for (int i = 1; i <= add_time_count; i++) {
                    long time = 10 * 60 * 1000;
                    if (i * 10 * 60 * 1000L >= add_time) {
                        time = add_time - (i - 1) * 10 * 60 * 1000L;
                    }
                    if (time > 0) {
                        EcgDataTransmitted dataTransmitted = ECGUtils.createData(mConfig, time);
                        dataTransmitted.setEmptyData(true);
                        dataTransmitted.setSupplyData(true);
                        // Each piece runs synchronously through a processing action built on the
                        // shared processor and storage instead of going through the device; any
                        // exception is only printed.
                        DispatchUtils.perfromSyncAction(new ECGDataProcessAction(mDevice.getECGParamsConfig(), mProcessor, mEcgStorageInfo, mServiceStrategy, dataTransmitted));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeSlient(format_old);
            }
        }
    }

    @Override
    public ECGDataProcessAction ecgDataHandle(EcgDataTransmitted data) {
        //持续时间的测量
        if (mTimer != null) {
            //定时器运行时只接受补充的空数据
            if (!data.isEmptyData()) {
                return null;
            }
        }

        synchronized (this) {
            //重新整理下开始时间，确保都是这个时间
            data.setStartTime(mEcgStorageInfo.getMeasureStartTime());
            return new ECGDataProcessAction(mDevice.getECGParamsConfig(), mProcessor, mEcgStorageInfo, mServiceStrategy, data);
        }
    }

    @Override
    public void measureStart() {
        synchronized (this) {
            // A running timer means this call resumes after a paused stop: the gap is filled and
            // the existing storage is kept rather than opened anew.
            if (mTimer != null) {
                //结束定时任务，补充计时期间缺失的数据
                mTimer.stop();
                supplementData();
                mTimer = null;
            } else {
                super.measureStart();
            }
        }
    }

    @Override
    public ECGResultAction measureStop() {
        // Without a continue time the measurement really ends: filler is added, the service is
        // stopped and the storage closed, and then the end time is set.
        if (mConfig.getContinueTime() <= 0) {
            if (mTimer != null) {
                mTimer.stop();
                supplementData();
                mTimer = null;
            }
            //停止服务
            mServiceStrategy.stop();
            mEcgStorageInfo.close();
            mMeasureInfo.setEndMeasureTime(System.currentTimeMillis());
            return new ECGResultAction(mDevice.getECGParamsConfig(), mMeasureInfo, mProcessor, mDevice.getUserId());
        } else {
            //启动定时器
            if (mTimer == null) {
                mTimer = new ECGTimer(200L) {
                    private int innerCount = 0;
                    @Override
                    public void onTick() {
                        innerCount++;
                        // After every 600 ticks, about 120 seconds at 200 ms, the recording is
                        // padded up to wall-clock time.
                        if (innerCount >= 10 * 60) {
                            //补充一下 数据
                            supplementData();
                            innerCount = 0;
                        }

                        EcgDataTransmitted dataTransmitted = ECGUtils.createData(mConfig, 200L);
                        dataTransmitted.setEmptyData(true);
                        dataTransmitted.setSupplyData(true);
                        mDevice.onDataChanged(dataTransmitted);
                    }
                };
                // Reports an all-false leader status array before starting; this branch returns
                // null, so no result action is built while paused.
                mDevice.onLeaderStatusChanged(new boolean[10]);
                mTimer.start();
            }
            return null;
        }
    }
}
