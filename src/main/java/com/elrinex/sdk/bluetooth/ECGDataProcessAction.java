/*
 * Runs one packet of ECG data through analysis, file writing and the upload strategy, in that
 * order on the calling thread, then hands back the same packet object, now updated in place by the
 * processor.
 */
package com.elrinex.sdk.bluetooth;

import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.Protocol.WorkThread.EcgFilesWriter;
import com.elrinex.sdk.model.ecg.ECGParamsConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

/**
 * @description 处理一包心电数据：算法分析（滤波、心率、心律、心拍结果），
 * 把数据和心拍结果写进 .ecg/.dat/.sport 文件，再交给服务策略判断是否上传异常片段。
 * 返回同一包数据，其中已带上心率和心律，供界面显示。
 */
public class ECGDataProcessAction extends Action<EcgDataTransmitted, EcgDataTransmitted> {

    private ECGParamsConfig mConfig;
    private ECGProcessor mProcessor;
    private EcgStorageInfo mStorageInfo;
    private ECGServiceStrategy mServiceStrategy;

    public ECGDataProcessAction(ECGParamsConfig config, ECGProcessor processor, EcgStorageInfo storageInfo,
                                ECGServiceStrategy serviceStrategy, EcgDataTransmitted data) {
        super("心电数据处理", 2000L, data);
        mConfig = config;
        mProcessor = processor;
        mStorageInfo = storageInfo;
        mServiceStrategy = serviceStrategy;
    }

    @Override
    protected void perform() {
        // A packet without ECG samples skips all three steps and is returned unchanged with a
        // message.
        if (mInputData == null || mInputData.getEcgData() == null) {
            callBackData(mInputData, "没有心电数据");
            return;
        }
        // 1.算法分析：滤波后的数据写回 mInputData，并填入心率、心律和心拍结果
        mProcessor.process(mInputData);
        // 2.写文件：数据、心拍结果、运动状态（顺序和文件位置一一对应，所以在当前线程同步写）
        new EcgFilesWriter(mInputData, mStorageInfo).run();
        // 3.异常片段上传判断（需要第1步的心拍结果）
        mServiceStrategy.processTask(mInputData, mConfig, mProcessor);
        // The returned object is the input itself, so callers see the filtered samples and
        // analysis fields the processor wrote into it.
        callBackData(mInputData, "");
    }
}
