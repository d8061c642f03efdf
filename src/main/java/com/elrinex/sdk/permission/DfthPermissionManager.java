/*
 * Static check class: the private constructor blocks instances, and assertFactoryPermission reads
 * OauthManager's success flag on each call, throwing instead of returning false.
 */
package com.elrinex.sdk.permission;

import com.elrinex.sdk.network.OauthManager;

/**
 * SDK 功能权限。设备功能只在 SDK 通过服务器认证（OauthManager）之后开放。
 */
public class DfthPermissionManager {

    private DfthPermissionManager() {
    }

    /**
     * 设备工厂的使用权限：认证未成功时抛出 DfthPermissionException
     */
    public static void assertFactoryPermission() throws DfthPermissionException {
        if (!OauthManager.isOauthSuccess()) {
            throw new DfthPermissionException("没有使用设备的权限，SDK未认证");
        }
    }
}
