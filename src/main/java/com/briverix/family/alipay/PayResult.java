package com.briverix.family.alipay;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果的解析
 * 结果中 resultStatus 为状态码（9000 表示支付成功），result 为需要商户服务端验证的同步返回信息
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * @return 状态码，结果中没有时为 null
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * @return 同步返回的支付信息，结果中没有时为 null
     */
    public String getResult() {
        return result;
    }
}
