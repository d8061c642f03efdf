/*
 * Adds the lead count and measurement start to the inherited appid; all three are fixed at
 * construction and have no setters.
 */
package com.elrinex.sdk.network.requestBody;

/**
 * 创建心电记录的请求体
 */
public class CreateECGRequestBody extends BaseRequestBody {
    // 导联数
    private int line;
    // 测量开始时间（毫秒）
    private long measureBegin;

    public CreateECGRequestBody(String appid, int line, long measureBegin) {
        super(appid);
        this.line = line;
        this.measureBegin = measureBegin;
    }
}
