package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的设备信息
 */
public class DfthDeviceInfoResponse implements Serializable {
}
