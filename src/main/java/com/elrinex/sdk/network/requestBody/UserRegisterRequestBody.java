package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 用户注册的请求体
 */
public class UserRegisterRequestBody implements Serializable {
}
