package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的设备使用者信息
 */
public class DfthDeviceUseInfoResponse implements Serializable {
}
