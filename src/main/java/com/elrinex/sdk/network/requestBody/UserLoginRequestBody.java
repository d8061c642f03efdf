package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 用户登录的请求体
 */
public class UserLoginRequestBody implements Serializable {
}
