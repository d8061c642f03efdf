/*
 * Launches an Alipay payment for an order string and routes the outcome back to the UI. pay starts
 * a worker thread that runs the blocking PayTask.payV2 call, then posts the result map as an
 * SDK_PAY_FLAG message to the shared static handler. The handler reads the status and either
 * notifies the current pay screen or goes home; it also decodes SDK_AUTH_FLAG messages carrying an
 * authorization result and toasts it.
 */
package com.briverix.family.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.briverix.family.business.home.buy.PayVerifyActivity;
import com.briverix.family.business.mine.FurtherConsultationPayActivity;
import com.norravex.kits.utils.ActivityStashManager;
import com.norravex.kits.utils.ToastUtil;

import java.util.Map;

public class AlipayUitl {
    /**
     * Message codes the handler switches on; pay sends SDK_PAY_FLAG, and SDK_AUTH_FLAG selects the
     * authorization branch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The activity on top of the stash decides the follow-up: the two payment
                        // screens handle success through paySuccess, and any other screen, or
                        // null, which matches neither instanceof, falls to the home route.
                        Activity currentActivity = ActivityStashManager.getInstance().getCurrentActivity();
                        if (currentActivity instanceof PayVerifyActivity){
                            ((PayVerifyActivity)currentActivity).paySuccess();
                        }else if (currentActivity instanceof  FurtherConsultationPayActivity){
                            ((FurtherConsultationPayActivity)currentActivity).paySuccess();
                        }else {
                            ARouter.getInstance().build("/user/home")
                                    .withInt("position",2)
                                    .navigation();
                            ToastUtil.showMessage("支付成功");
                        }
                    } else {
                        // Any status other than 9000, including a null status, ends here.
                        ToastUtil.showMessage("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showMessage("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showMessage("授权失败\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public static void pay(Activity activity, final String orderInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user finishes paying, which is why it runs on this worker
                // thread; the true flag asks the SDK to show its loading UI.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels as msg.obj, and the handler casts it back to Map<String,
                // String>.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        
        // Each call starts a new thread, and every thread posts its result to the same handler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
