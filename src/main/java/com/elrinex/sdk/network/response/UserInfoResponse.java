package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的用户详情
 */
public class UserInfoResponse implements Serializable {
}
