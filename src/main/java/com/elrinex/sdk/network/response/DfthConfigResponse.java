package com.elrinex.sdk.network.response;

import java.io.Serializable;

/**
 * 服务器下发的一份 SDK 配置
 */
public class DfthConfigResponse implements Serializable {
    // 配置内容（JSON）
    public String datas;
    // 配置编号，决定 datas 属于哪一部分配置
    public String datasCode;
    // 服务器保存时间
    public long saveTime;
}
