/*
 * Request body naming an uploaded record (bizId) and a task type; the app id goes to
 * BaseRequestBody.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;

/**
 * 创建服务任务的请求体：为一条已上传的测量数据（bizId）创建任务
 */
public class CreateTaskRequestBody extends BaseRequestBody {
    // 测量数据在服务器上的编号
    private String bizId;
    // 任务类型：1 血压，3 心电
    private int type;

    public CreateTaskRequestBody(String appid, String bizId, int type) {
        super(appid);
        this.bizId = bizId;
        this.type = type;
    }
}
