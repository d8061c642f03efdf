package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 上传血压测量计划的请求体
 */
public class UploadBpPlanRequestBody implements Serializable {
}
