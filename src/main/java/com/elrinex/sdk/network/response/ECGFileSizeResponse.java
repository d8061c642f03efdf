/*
 * A single public field holding the byte count the server reports.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器上已保存的文件字节数，用于断点续传
 */
public class ECGFileSizeResponse implements Serializable {
    public long fileSize;
}
