package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器返回的心电记录
 */
public class GetECGGroupResponse implements Serializable {
}
