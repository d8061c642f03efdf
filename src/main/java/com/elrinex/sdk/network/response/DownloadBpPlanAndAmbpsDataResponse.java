package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的测量计划及其血压数据
 */
public class DownloadBpPlanAndAmbpsDataResponse implements Serializable {
}
