package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 重置密码的请求体
 */
public class UserResetPasswordRequestBody implements Serializable {
}
