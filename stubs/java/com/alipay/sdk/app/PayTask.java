// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (a billing service), which no registry here serves.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (com.alipay.sdk.app), a billing service that no registry here
 * serves. Only payV2(...), which the app calls, is here. No payment can be made here: every
 * payment answers as one the person cancelled, resultStatus "6001", with no result, in the map
 * that com.briverix.family.alipay.PayResult reads (resultStatus, result, memo).
 */
public class PayTask {

    /** 用户中途取消 */
    private static final String STATUS_CANCELLED = "6001";

    /** 不打开支付宝页面，activity 不需要保存 */
    public PayTask(Activity activity) {
    }

    /**
     * 发起支付（在子线程调用），返回支付结果
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
