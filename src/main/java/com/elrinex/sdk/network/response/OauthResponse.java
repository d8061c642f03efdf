/*
 * Read-only holder: code has no setter and is exposed only through getCode.
 */
package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 认证结果，带授权码
 */
public class OauthResponse implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
