/*
 * Base login screen offering two modes, SMS code and password, over one mobile field and one
 * shared second field, while subclasses perform the actual login and the WeChat login. onCreate
 * sets up reactive text listeners that enable the login and get-code buttons from the current
 * field contents, plus a keyboard action that clicks login. Clicks arrive in onViewClicked, which
 * checks the password in password mode and then hands the mode, mobile and field text to onLogin.
 * The isSmsLogin flag is shared by the click handler and changeLoginType, and isUnderTimer is
 * shared by the mobile-field listener and the 60-tick resend countdown started in getSmsCode.
 */
package com.norravex.business.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;
import com.norravex.R;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.base.entity.BaseEntity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.utils.RegexUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;
import com.norravex.uitls.ContainsEmojiUtils;
import com.norravex.uitls.ProgressDialogUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * 登录界面
 */
public abstract class BaseLoginActivity extends BaseExpandActivity {
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @BindView(R.id.switch_circuit)
    TextView tvSwitchCircuit;

    /**
     * True in SMS-code mode, false in password mode; it starts in SMS mode and only
     * changeLoginType flips it.
     */
    private boolean isSmsLogin = true;
    /**
     * True while the resend countdown runs, so edits to the mobile field cannot re-enable the
     * get-code button before the countdown ends.
     */
    private boolean isUnderTimer = false;

    /**
     * Called by the login click once the local checks pass; codeOrPwd is the raw text of the
     * second field, an SMS code or a password depending on isSmsLogin.
     */
    protected abstract void onLogin(boolean isSmsLogin, String mobile, String codeOrPwd);
    /**
     * Receives the clicked WeChat view; the subclass decides how that login proceeds.
     */
    protected abstract void onLoginByWechat(View v);

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super so the bottom-out animation replaces the default exit transition.
        overridePendingTransition(R.anim.activity_push_bottom_out_enter, R.anim.activity_push_bottom_out_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set so the bottom-in animation plays as this screen opens.
        overridePendingTransition(R.anim.activity_push_bottom_in_enter, R.anim.activity_push_bottom_in_exit);
        setContentView(R.layout.app2_activity_login);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this);
        // None of the click ids handled in onViewClicked is this switch view, and it stays hidden
        // on this screen.
        tvSwitchCircuit.setVisibility(View.GONE);

        // combineLatest waits until both fields have emitted, and textChanges emits the current
        // text on subscription, so the button state is set at once and then again on every edit of
        // either field. Example: a number accepted by RegexUtil.isPhoneNumberValid plus an empty
        // second field gives false, and login stays disabled.
        Observable.combineLatest(RxTextView.textChanges(etMobile), RxTextView.textChanges(etPassword), new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                return RegexUtil.isPhoneNumberValid(charSequence.toString()) && !TextUtils.isEmpty(charSequence2);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                btLogin.setEnabled(aBoolean);
            }
        });

        //点击键盘动作键，执行登陆
        RxTextView.editorActionEvents(etPassword)
                .filter(new Predicate<TextViewEditorActionEvent>() {
                    @Override
                    public boolean test(TextViewEditorActionEvent textViewEditorActionEvent) throws Exception {
                        // Ignores the keyboard action unless login is already enabled, so the same
                        // input rules apply as for a tap.
                        return btLogin.isEnabled();
                    }
                })
                .subscribe(new Consumer<TextViewEditorActionEvent>() {
                    @Override
                    public void accept(TextViewEditorActionEvent textViewEditorActionEvent) throws Exception {
                        // performClick goes through the bound click listener into onViewClicked,
                        // so the password checks there still run.
                        btLogin.performClick();
                    }
                });

        //获取验证码button的状态改变
        RxTextView.textChanges(etMobile).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(@NonNull CharSequence s) throws Exception {
                return RegexUtil.isPhoneNumberValid(s.toString());
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                // Both conditions are needed, because a valid number alone must not re-enable the
                // button during the countdown.
                tvGetSmsCode.setEnabled(aBoolean && !isUnderTimer);
            }
        });

        setAgreeMent();
    }

    @OnClick({R.id.iv_close, R.id.tv_get_sms_code, R.id.bt_login, R.id.tv_change_login_type, R.id.iv_login_by_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_get_sms_code:
                getSmsCode();
                break;
            case R.id.bt_login:
                // Password mode only: the length must be 6 to 18 inclusive, so 5 characters are
                // rejected and 18 accepted; SMS mode skips both checks and passes the code as
                // typed.
                if (!isSmsLogin && (etPassword.getText().length() < 6 || etPassword.getText().length() > 18)) {
                    ToastUtil.showMessage("密码位数必须在6-18位之间");
                    return;
                } else if (!isSmsLogin && ContainsEmojiUtils.containsEmoji(etPassword.getText().toString())) {
                    // Rejects any password that ContainsEmojiUtils reports as containing emoji,
                    // again only in password mode.
                    ToastUtil.showMessage("密码不合法，请重新设置");
                    return;
                }
                // Reached only after the checks above; the mode flag tells the subclass how to
                // read the second argument.
                onLogin(isSmsLogin, etMobile.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.tv_change_login_type:
                changeLoginType();
                break;
            case R.id.iv_login_by_wechat:
                onLoginByWechat(view);
                break;
        }
    }

    /**
     * 更改登录类型
     */
    private void changeLoginType() {
        // Each call toggles the mode, and every widget below is reset from the new value, so the
        // screen always matches isSmsLogin.
        isSmsLogin = !isSmsLogin;
        // Clearing the shared field drops a code or password typed for the other mode and, through
        // the combined listener, disables login until new text is entered.
        etPassword.setText("");

        // The label shows the current mode, while the switch text offers the other one.
        tvLoginType.setText(isSmsLogin?R.string.login_by_sms: R.string.login_by_pwd);
        tvChangeLoginType.setText(!isSmsLogin?R.string.login_by_sms: R.string.login_by_pwd);
        tvGetSmsCode.setVisibility(isSmsLogin ? View.VISIBLE : View.GONE);
        etPassword.setHint(isSmsLogin ? R.string.input_sms_code : R.string.input_password);
        // Codes use the numeric keyboard; passwords use masked text input.
        etPassword.setInputType(isSmsLogin ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode() {
        // The dialog is closed on success, on an unsuccessful response and on error alike.
        ProgressDialogUtil.showProgressDialog(this);
        CommonApiHelper.getRegisterCode(etMobile.getText().toString())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        ProgressDialogUtil.closeProgressDialog();
                        if (baseEntity.isSuccess()) {
                            // Disabled and flagged before the countdown starts, so the mobile
                            // listener cannot turn the button back on in the meantime.
                            tvGetSmsCode.setEnabled(false);
                            isUnderTimer = true;
                            // Moves focus to the second field so the received code can be typed
                            // straight away.
                            etPassword.setFocusable(true);
                            etPassword.setFocusableInTouchMode(true);
                            etPassword.requestFocus();

                            //循环发射整数，每秒一次
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .compose(BaseLoginActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                                    .takeWhile(new Predicate<Long>() {
                                        @Override
                                        public boolean test(@NonNull Long sequence) throws Exception {
                                            // interval emits 0, 1, 2 and so on, one per second;
                                            // keeping values up to 59 gives 60 ticks.
                                            return sequence <= 59;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(@NonNull Long sequence) throws Exception {
                                            // Worked example: tick 0 shows 59s and tick 58 shows
                                            // 1s. Tick 59 gives 0, which clears isUnderTimer and
                                            // re-enables the button with the get-again text, about
                                            // 60 seconds after the code was sent.
                                            long number = 59 - sequence;

                                            if (number <= 0) {
                                                //time reach
                                                isUnderTimer = false;
                                                tvGetSmsCode.setEnabled(true);
                                                tvGetSmsCode.setText(R.string.get_again);
                                            } else {
                                                tvGetSmsCode.setText(String.valueOf(number).concat("s后重新发送"));
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });

                        } else {
                            // An unsuccessful response is shown as a network error, and the button
                            // keeps its current state.
                            ToastUtil.showMessage(R.string.network_error);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showMessage(R.string.network_error);
                        throwable.printStackTrace();
                        ProgressDialogUtil.closeProgressDialog();
                    }
                });
    }

    private void setAgreeMent() {
        // The string has 15 characters; the span from index 11 to the end turns its last four, the
        // user agreement title, into a link.
        SpannableString programContent = new SpannableString("登录即表明同意示例健康用户协议");
        programContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the registration agreement page through its ARouter path.
                ARouter.getInstance().build("/common/register_agreement").navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                // Underlined and in the app's main color, so the link stands out from the rest of
                // the text.
                ds.setColor(getResources().getColor(R.color.app2_main));
            }
        }, 11, programContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan would receive no taps; the transparent
        // highlight hides the pressed-state background.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setHighlightColor(Color.TRANSPARENT);
        tvAgree.setText(programContent);
    }

    /**
     * Flips BaseApp.qaCircuit: 1 becomes 0, and any other value, including 0, becomes 1.
     */
    static void switchCircuit(BaseLoginActivity activity, View view) {
        String tip;
        if (BaseApp.qaCircuit == 1) {
            BaseApp.qaCircuit = 0;
            tip = "切换到云线路,请关闭进程重开";
        } else {
            BaseApp.qaCircuit = 1;
            tip = "切换到本地，请关闭进程重开";
        }
        ToastUtil.showMessage(tip);
        // Saved under the key qaCircuit; the message asks the user to restart the process for the
        // switch to apply.
        PreferencesUtil.putInt(activity, "qaCircuit", BaseApp.qaCircuit);
    }
}
