package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 无验证码创建用户的请求体
 */
public class UserRegisterNoVericodeRequestBody implements Serializable {
}
