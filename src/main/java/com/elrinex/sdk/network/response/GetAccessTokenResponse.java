/*
 * Gson's SerializedName annotations map the snake_case JSON keys onto the camelCase fields, so a
 * field can be renamed freely but an annotation value cannot.
 */
package com.elrinex.sdk.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用授权码换取的访问令牌
 */
public class GetAccessTokenResponse implements Serializable {
    @SerializedName("access_token")
    public String accessToken;
    // 有效期（秒）
    @SerializedName("expires_in")
    public long expiresIn;
    @SerializedName("org_id")
    public String orgId;
    @SerializedName("user_id")
    public String userId;
}
