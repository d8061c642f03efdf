package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 上传一条血压数据的结果
 */
public class UploadBpResultResponse implements Serializable {
    // 服务器上的血压数据编号
    public String id;
}
