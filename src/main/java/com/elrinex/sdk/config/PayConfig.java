/*
 * Lists payment methods sent by the server, each a numeric payWay with an open flag; the list is
 * empty until a payConfig section is applied.
 */
package com.elrinex.sdk.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式配置（服务器下发，datasCode 为 payConfig）
 */
public class PayConfig {

    public List<PayWay> payWays = new ArrayList<>();

    public static class PayWay {
        // 支付方式编号
        public int payWay;
        // 是否开放
        public boolean open;
    }
}
