/*
 * Holds the total byte count and MD5 string, both fixed at construction, with no other behaviour.
 */
package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 文件上传完成的请求体：文件总字节数和 MD5
 */
public class UploadECGFileCompleteRequestBody implements Serializable {
    private long fileSize;
    private String fileMd5Code;

    public UploadECGFileCompleteRequestBody(long fileSize, String fileMd5Code) {
        this.fileSize = fileSize;
        this.fileMd5Code = fileMd5Code;
    }
}
