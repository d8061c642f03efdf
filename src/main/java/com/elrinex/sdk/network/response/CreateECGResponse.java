package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 创建心电记录的结果
 */
public class CreateECGResponse implements Serializable {
    // 心电记录编号（eid）
    public String id;
}
