/*
 * Entry screen for WeChat callbacks. onCreate passes its launch intent, with itself as the
 * handler, to WeiXinHelp.handIntent, and answers come back through onResp. Requests from WeChat
 * are ignored.
 */
package com.briverix.family.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.briverix.family.share.WeiXinHelp;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.common.UserInfoEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Receives the WeChat login answer, hands a granted SendAuth answer to the login screen and
 * finishes itself after every response.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiXinHelp.handIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) { }

    @Override
    public void onResp(BaseResp resp) {
        // Shares, cancellations and denied logins only finish; for a granted login, the answer
        // object itself travels as the event's data.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBusUtils.post(UserInfoEvent.WECHATLOGIN.setData(resp));
        }
        finish();
    }
}
