package com.elrinex.sdk.network.requestBody;

import java.io.Serializable;

/**
 * 设备绑定用户的请求体
 */
public class DeviceBindUserRequestBody implements Serializable {
}
