package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的登录结果
 */
public class LoginResponse implements Serializable {
}
