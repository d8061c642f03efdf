package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 获取短信验证码的请求体
 */
public class SmsCodeRequestBody implements Serializable {
}
