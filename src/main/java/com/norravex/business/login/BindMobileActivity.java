/*
 * Binds a mobile number to the account described by the launching intent. onCreate reads the "id"
 * and "remark" extras, shows the avatar and nickname decoded from remark, and wires text-change
 * streams that turn the send-code link and bind button on and off. getSmsCode requests a code and
 * runs a 60-second countdown, using isUnderTimer to keep the mobile-field stream from re-enabling
 * the link meanwhile. bind posts id, mobile, code and remark through Handler_Http.loginByWeixin
 * and, on success, returns the response to the caller.
 */
package com.norravex.business.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norravex.R;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.entity.WxUserBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.utils.RegexUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;
import com.norravex.uitls.ProgressDialogUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

@Route(path = "/common/bind_mobile")
public class BindMobileActivity extends BaseExpandActivity {

    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.bt_bind)
    Button btBind;
    /** 定时器是否在进行倒计时 */
    private boolean isUnderTimer = false;
    /**
     * Both are set once in onCreate and passed unchanged to the login call; remark is also parsed
     * as WxUserBean JSON for the header.
     */
    private String id;
    private String remark;

    @OnClick({R.id.bt_bind})
    public void bind() {
        // The dialog is closed on both the failure and the response path, so each request outcome
        // dismisses it exactly once.
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(Handler_Http.loginByWeixin(id, etMobile.getText().toString(),
            etSmsCode.getText().toString(), remark), new JsonCallback<HttpResponse>() {
            @Override
            public void onFailure(IOException e) {
                super.onFailure(e);
                ToastUtil.showMessage("网络错误");
                ProgressDialogUtil.closeProgressDialog();
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                ProgressDialogUtil.closeProgressDialog();
                if (response.isSuccess()) {
                    Intent intent = new Intent();
                    // The caller receives the whole HttpResponse under the "data" extra together
                    // with RESULT_OK.
                    intent.putExtra("data", response);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // A rejected bind keeps the screen open so the user can correct the code.
                    showToast(response.getInfo());
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    public void getSmsCode() {
        ProgressDialogUtil.showProgressDialog(this);
        // The raw field text is sent with no check here; the link is only enabled while the number
        // passes RegexUtil.isPhoneNumberValid.
        CommonApiHelper.getRegisterCode(etMobile.getText().toString()).subscribe(entity -> {
            ProgressDialogUtil.closeProgressDialog();
            if (entity.isSuccess()) {
                // 改变获取验证码button显示
                tvGetSmsCode.setEnabled(false);
                // Set before the countdown so mobile edits during it leave the link disabled.
                isUnderTimer = true;
                etSmsCode.setFocusable(true);
                etSmsCode.setFocusableInTouchMode(true);
                etSmsCode.requestFocus();

                // 60 秒倒计时
                Observable.interval(1, TimeUnit.SECONDS)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .takeWhile(l -> l <= 59L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        // interval emits 0, 1, 2, ...; takeWhile keeps l up to 59, giving 60
                        // ticks. At l = 0 the link shows "59s后重新发送", and at l = 59 count is 0,
                        // which re-enables it. bindUntilEvent stops the ticks if the activity is
                        // destroyed.
                        long count = 59L - l;
                        if (count <= 0) {
                            isUnderTimer = false;
                            tvGetSmsCode.setEnabled(true);
                            tvGetSmsCode.setText(R.string.get_again);
                        } else {
                            tvGetSmsCode.setText(String.valueOf(count).concat("s后重新发送"));
                        }
                    }, throwable -> throwable.printStackTrace());
            } else{
                // A completed request that reports failure is shown as a network error.
                ToastUtil.showMessage(R.string.network_error);
            }
        }, throwable -> {
            // Transport errors only close the dialog; no message is shown.
            throwable.printStackTrace();
            ProgressDialogUtil.closeProgressDialog();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app2_activity_bind_mobile);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        remark = getIntent().getStringExtra("remark");
        WxUserBean userBean = new Gson().fromJson(remark, WxUserBean.class);
        Glide.with(this).load(userBean.getUserImg()).into(header);
        name.setText(userBean.getNickname());
        // textChanges emits the current text on subscription, so both enable states are set right
        // away. This stream is subscribed twice, once per consumer.
        Observable<CharSequence> mobilePhone = RxTextView.textChanges(etMobile);

        // Enables the send-code link when the text passes the phone check and no countdown is running.
        mobilePhone.map(sequence -> {
            return RegexUtil.isPhoneNumberValid(sequence.toString());
        }).subscribe(enable -> tvGetSmsCode.setEnabled(enable && !isUnderTimer));

        Observable<CharSequence> smsCode = RxTextView.textChanges(etSmsCode);

        // combineLatest emits only after both fields have emitted, which happens at subscription.
        // The bind button ignores isUnderTimer.
        Observable.combineLatest(mobilePhone, smsCode, (i1, i2) -> {
           return RegexUtil.isPhoneNumberValid(i1.toString()) && !TextUtils.isEmpty(i2);
        }).subscribe(enable -> btBind.setEnabled(enable));

        // The keyboard action on the code field submits only while the bind button is enabled.
        RxTextView.editorActionEvents(etSmsCode)
            .filter(__ -> btBind.isEnabled())
            .subscribe(action -> btBind.performClick());
    }

    @OnClick(R.id.tv_get_sms_code)
    public void onViewClicked() {
        getSmsCode();
    }

    @OnClick(R.id.iv_close)
    public void onback() {
        onBackPressed();
    }
}
