package com.norravex.entity;

/**
 * description：微信支付参数
 * <p>
 * Read from the server's pay answer and copied into a PayReq by WeiXinHelp.pay. The fields are
 * public so that fastjson, which fills only public fields and setters, can read them.
 */
public class WeiXinBean {
    //    应用id
    public String appid;
    //    商户号
    public String partnerid;
    //    预支付交易会话id
    public String prepayid;
    //    随机字符串
    public String noncestr;
    //    时间戳
    public String timestamp;
    //    签名
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
