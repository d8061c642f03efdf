/*
 * Serializable base request holding appid, set once by each subclass's super call.
 */
package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 请求体基类，带应用编号
 */
public class BaseRequestBody implements Serializable {
    protected String appid;

    public BaseRequestBody(String appid) {
        this.appid = appid;
    }
}
