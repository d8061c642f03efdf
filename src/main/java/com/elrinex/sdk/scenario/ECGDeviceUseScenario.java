/*
 * Base for ECG measurement scenarios. measureStart opens the storage, service strategy and
 * processor for one measurement and saves an initial ECG result, and dataHandle then routes each
 * packet to the subclass's ecgDataHandle. Both share the config and storage fields, so
 * measureStart must run before the first dataHandle call, which otherwise reads a null storage
 * info.
 */
package com.elrinex.sdk.scenario;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.Protocol.Ecg.ECGServiceStrategy;
import com.elrinex.sdk.bluetooth.ECGDataProcessAction;
import com.elrinex.sdk.bluetooth.ECGResultAction;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.device.InnerDfthEcgDevice;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.model.ecg.ECGMeasureInfo;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.ecg.EcgStorageInfo;

public abstract class ECGDeviceUseScenario implements DeviceUseScenario {
    protected InnerDfthEcgDevice mDevice;
    protected ECGProcessor mProcessor;
    protected ECGMeasureInfo mMeasureInfo;
    protected EcgConfig mConfig;
    protected EcgStorageInfo mEcgStorageInfo;
    protected ECGServiceStrategy mServiceStrategy;

    public ECGDeviceUseScenario(InnerDfthEcgDevice device, EcgConfig config) {
        mDevice = device;
        mConfig = config;
        // An AD unit of -1 marks the config as not yet set, so the first dataHandle call takes the
        // sampling and AD unit from the device data.
        mConfig.setAdUnit(-1.0);
        mMeasureInfo = new ECGMeasureInfo();
        Logger.e("创建新的使用场景");
    }

    @Override
    public ECGDataProcessAction dataHandle(EcgDataTransmitted data) {
        //第一次
        if (mConfig.getAdUnit() <= 0 || !ECGUtils.checkHeaderFile(mEcgStorageInfo.getPath())) {
            // Runs on the first packet, or whenever the header file at the storage path fails its
            // check, so the header is rebuilt from the current sampling and AD unit.
            mConfig.setSampling(data.getEcgData().sampling());
            mConfig.setAdUnit(data.getAdunit());
            //创建头文件
            mEcgStorageInfo.initHeaderFile();
        }
        return ecgDataHandle(data);
    }

    protected abstract ECGDataProcessAction ecgDataHandle(EcgDataTransmitted data);

    @Override
    public void measureStart() {
        long startMeasureTime = System.currentTimeMillis();
        // Storage is created first because the service strategy takes it and its path becomes the
        // result's file path.
        mEcgStorageInfo = new EcgStorageInfo(mDevice.getDeviceName(), startMeasureTime, mConfig, mDevice.getUserId());
        mServiceStrategy = new ECGServiceStrategy(mDevice.getUserId(), mEcgStorageInfo);
        mMeasureInfo.setStartMeasureTime(startMeasureTime);
        mProcessor = new ECGProcessor(false, DfthConfig.getConfig().ecgConfig.ecgAnalysisConfig.filter, startMeasureTime);
        mMeasureInfo.setFilePath(mEcgStorageInfo.getPath());

        //哪个用户的那台设备 的结果 进行了测量，才能判断出  这个时间 是否 已经被保存了结果，即是可以进行文件上传的了
        ECGResult result = new ECGResult();
        result.setMeasureStartTime(startMeasureTime);   //这个是初始化ECGResult的MeasureTime
        SdkApp.saveMeasureTime(startMeasureTime);  //这里进行保存时间
        result.setUserId(mDevice.getUserId());
        result.setLeaders(mConfig.getLeadCount());
        result.setPath(mMeasureInfo.getFilePath());
        result.setMacAddress(mDevice.getMacAddress());
        result.setLeaders(mConfig.getLeadCount());
        // The saved result holds only the start time, user, lead count, path and MAC; the start
        // time is also kept through SdkApp.
        DfthSDKManager.getManager().getDatabase().saveECGResult(result);
        ECGFileUploadManager.getManager().pieceStart();
    }

    @Override
    public abstract ECGResultAction measureStop();
}
