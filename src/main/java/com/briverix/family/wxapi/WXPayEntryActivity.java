/*
 * Receives WeChat's payment result in an activity that WeChat launches. onCreate passes the launch
 * intent to WeiXinHelp.handIntent, which calls onResp. A successful payment is reported to the
 * current activity when it is one of the two payment screens; otherwise the app routes to its home
 * screen and shows a toast. The activity finishes itself after each response.
 */
package com.briverix.family.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.home.buy.PayVerifyActivity;
import com.briverix.family.business.mine.FurtherConsultationPayActivity;
import com.briverix.family.share.WeiXinHelp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.norravex.kits.utils.ActivityStashManager;
import com.norravex.kits.utils.ToastUtil;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs WeiXinHelp.init to have run in this process, since handIntent uses the shared API
        // object.
        WeiXinHelp.handIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) { }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only code 0 is success; any other code, user cancel included, shows the failure
            // toast.
            if (resp.errCode == 0) {
                Activity activit = ActivityStashManager.getInstance().getCurrentActivity();
                if (activit instanceof PayVerifyActivity) {
                    ((PayVerifyActivity) activit).paySuccess();
                } else if (activit instanceof FurtherConsultationPayActivity) {
                    ((FurtherConsultationPayActivity) activit).paySuccess();
                } else {
                    // Falls back to routing to the home page with position 2 when no known payment
                    // screen is on top.
                    ARouter.getInstance().build("/user/home").withInt("position", 2).navigation();
                    ToastUtil.showMessage("支付成功");
                }
            } else {
                ToastUtil.showMessage("支付失败");
            }
        }
        // Runs for every response type, not just payments, so this activity never stays open after
        // a reply.
        finish();
    }
}
