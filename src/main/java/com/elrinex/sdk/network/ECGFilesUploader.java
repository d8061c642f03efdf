/*
 * Holds a DfthNetwork and creates a DfthNetworkRequest service from its Retrofit instance at
 * construction.
 */
package com.elrinex.sdk.network;

/**
 * ECG文件上传类
 */

public class ECGFilesUploader {

    private DfthNetworkRequest mRequest;

    private DfthNetwork mNetwork;

    public ECGFilesUploader(DfthNetwork network) {
        this.mNetwork = network;
        mRequest = this.mNetwork.getRetrofit().create(DfthNetworkRequest.class);
    }


}
