package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的上传测量计划的结果
 */
public class UploadBpPlanResponse implements Serializable {
}
