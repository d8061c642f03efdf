/*
 * Binds the user's phone to a remote urine test service through a verification code. The code view
 * checks the network and the phone format, requests a code and starts a 60 second countdown on
 * that view. The bind view sends phone and code. On success it passes the returned user token to
 * the listener and closes. On failure it shows the error and re-enables the code view. Back and
 * outside touches cannot close it. The close view ends the host activity as well.
 */
package com.norravex.business.health.device.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norravex.R;
import com.norravex.base.activity.BaseActivity;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.entity.NiaoResponse;
import com.norravex.http.Handler_Http;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.NetworkUtil;
import com.norravex.kits.utils.RegexUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;

public class RoutineUrineTestDialog extends Dialog {

    private BaseActivity activity;
    private OnBindListener listener;

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.code_btn)
    TextView codeBtn;

    private TimerCount timerCount;

    /**
     * Private, so instances come only from the static show method.
     */
    private RoutineUrineTestDialog(BaseActivity activity, OnBindListener listener) {
        super(activity, R.style.DialogStyle);
        this.activity = activity;
        this.listener = listener;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置软键盘顶替窗体
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_routine_urine_test);
        ButterKnife.bind(this);
        // With this, the only ways out are the close view, which also finishes the activity, or a
        // successful bind.
        setCancelable(false);
        try {
            // Prefills the part after the first '-' of the login name, e.g. "x-123" gives "123". A
            // name without '-' or a null name throws, and the empty catch leaves the field blank.
            phone.setText(HealthDataInjector.getInstance().getCurrentLoginName().split("-")[1]);
        }catch (Exception e) {}
    }

    /**
     * Checks run in order: network, non-blank phone, then phone format; each failure toasts and
     * returns before any request is sent.
     */
    private void getCode() {
        if (!NetworkUtil.haveNetwork(activity)) {
            activity.showToast(R.string.toast_network_disable);
            return;
        } else if (CustomTextUtils.isBlank(phone)) {
            activity.showToast(R.string.login_toast_phone_is_null);
            phone.requestFocus();
            return;
        } else {
            String phoneNumber = phone.getText().toString();
            if (!RegexUtil.isPhoneNumberValid(phoneNumber)) {
                ToastUtil.showMessage("手机号码不合法，请重新输入");
                return;
            }

            Handler_Http.enqueue(HealthHealthNetAdapter.NIAO.getIdentifyingCode(phoneNumber), new JsonCallback<NiaoResponse>() {
                @Override
                public void onResponse(NiaoResponse response) {
                    if (response.isSuccess()) {
                        activity.showToast(R.string.login_toast_send_code);
                    } else {
                        activity.showToast(response.getMessage());
                    }
                }
            });
            // The countdown starts as soon as the request is queued, whatever its outcome: 60000
            // ms in 1000 ms ticks. Each tick keeps the view disabled until onFinish restores it.
            timerCount = new TimerCount(codeBtn, 60000, 1000);
            timerCount.start();
        }
    }

    /**
     * Only checks that phone and code are non-blank here; the phone format and the code itself are
     * judged by the server response.
     */
    private void bind() {
        if (!NetworkUtil.haveNetwork(activity)) {
            activity.showToast(R.string.toast_network_disable);
            return;
        }
        if (CustomTextUtils.isBlank(phone)) {
            activity.showToast(R.string.login_toast_phone_is_null);
            phone.requestFocus();
            return;
        } else if (CustomTextUtils.isBlank(code)) {
            activity.showToast(R.string.login_toast_code_is_null);
            code.requestFocus();
            return;
        }

        Handler_Http.enqueue(HealthHealthNetAdapter.NIAO.bindUser(phone.getText().toString(), code.getText().toString()), new JsonCallback<NiaoResponse>() {
            @Override
            public void onResponse(NiaoResponse response) {
                // Closes the shared progress dialog before either outcome is handled.
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    // The response data is a JSON string. Its "usertoken" field goes to the
                    // listener before cancel, which also stops the countdown.
                    JSONObject data = JSON.parseObject(response.getData());
                    listener.bind(data.getString("usertoken"));
                    RoutineUrineTestDialog.this.cancel();
                }else {
                    activity.showToast(response.getError_msg());
                    // Restores the code view's initial label and enables it so a new code can be
                    // requested straight away.
                    codeBtn.setText(R.string.login_code_content);
                    codeBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * Stops and drops the countdown so it no longer updates the code view after the dialog closes.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (timerCount != null) {
            timerCount.cancel();
            timerCount = null;
        }
    }

    /**
     * Wired through the generated binding; all three views arrive here and are told apart by id.
     */
    @OnClick({R.id.close, R.id.code_btn, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                cancel();
                activity.finish();
                break;
            case R.id.code_btn:
                getCode();
                break;
            case R.id.btn:
                bind();
                break;
        }
    }

    /**
     * Receives the user token after a successful bind.
     */
    public interface OnBindListener {
        void bind(String token);
    }

    /**
     * Creates and shows a new dialog on every call; there is no guard against showing two.
     */
    public static void show(BaseActivity activity, OnBindListener listener) {
        new RoutineUrineTestDialog(activity, listener).show();
    }

    /**
     * Static nested class holding only the view, so it keeps no reference to the dialog itself.
     */
    private static class TimerCount extends CountDownTimer {
        private TextView mButton;

        TimerCount(TextView mButton, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mButton = mButton;
        }

        @Override
        public void onFinish() {
            mButton.setText(R.string.login_code_content);
            mButton.setEnabled(true);
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mButton.setEnabled(false);
            // Shows whole seconds left, rounded down: at 59500 ms left, 59500 / 1000 = 59 is
            // formatted by addPrefixZero into the loading text.
            mButton.setText(mButton.getContext().getString(R.string.login_code_loading, CustomTextUtils.addPrefixZero((int) (millisUntilFinished / 1000))));
        }
    }
}
