package com.elrinex.sdk.network;

import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.OauthResponse;

import java.util.List;

/**
 * SDK 服务器接口
 */
public interface DfthService {

    /**
     * 认证：成功时得到授权码，并保存到 OauthManager
     */
    DfthServiceCall<OauthResponse> oauth();

    /**
     * 用授权码换取访问令牌，成功时保存到 OauthManager
     */
    DfthServiceCall<GetAccessTokenResponse> getAccessToken(String code);

    /**
     * 获取服务器下发的 SDK 配置
     */
    DfthServiceCall<List<DfthConfigResponse>> getConfig();
}
