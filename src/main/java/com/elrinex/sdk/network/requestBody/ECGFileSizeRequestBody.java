/*
 * Carries only the file name whose saved size is being asked for, set once in the constructor.
 */
package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 查询服务器上已保存的文件大小的请求体
 */
public class ECGFileSizeRequestBody implements Serializable {
    private String fileName;

    public ECGFileSizeRequestBody(String fileName) {
        this.fileName = fileName;
    }
}
