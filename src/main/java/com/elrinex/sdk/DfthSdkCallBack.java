package com.elrinex.sdk;

/**
 * SDK 初始化（认证）结果回调
 */
public interface DfthSdkCallBack {

    /**
     * @param success     认证是否成功
     * @param accessToken 成功时的访问令牌，可能为 null
     */
    void onInitResponse(boolean success, String accessToken);
}
