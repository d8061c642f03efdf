/*
 * Lets a user set a new password for the account named by the "loginName" intent extra, then sends
 * them to a home screen. The confirm button stays disabled until the two entries pass a live
 * length and match check. Tapping it calls CommonApiHelper.resetPassword behind a progress dialog.
 * Close and skip both go home without saving, and the "fromSetting" extra hides the skip link and
 * the tips text.
 */
package com.norravex.business.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.norravex.R;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.network.SchedulersCompat;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;
import com.norravex.uitls.ProgressDialogUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/common/set_password")
public class SettingPwdActivity extends BaseExpandActivity {

    @BindView(R.id.et_one)
    EditText etOne;
    @BindView(R.id.et_two)
    EditText etTwo;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Account name sent with the reset request; it is null when the intent carries no "loginName"
     * extra.
     */
    String loginName;
    boolean isFromSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginName = getIntent().getStringExtra("loginName");
        isFromSetting = getIntent().getBooleanExtra("fromSetting", false);

        setContentView(R.layout.app2_activity_set_password);
        ButterKnife.bind(this);
        tvSkip.setVisibility(isFromSetting ? View.GONE : View.VISIBLE);
        tvTips.setVisibility(isFromSetting ? View.GONE : View.VISIBLE);

        // Enable confirm only when both entries match and have 6 to 18 characters
        Observable.combineLatest(RxTextView.textChanges(etOne), RxTextView.textChanges(etTwo), (charSequence, charSequence2) -> {
            // combineLatest emits only once both fields have emitted. RxTextView emits the current
            // text on subscribe, so the button state is set as soon as the screen opens.
            if (TextUtils.isEmpty(charSequence) || TextUtils.isEmpty(charSequence2)) {
                return false;
            }
            // Only the first entry's length is checked, since the equality test below forces the
            // second entry to match it. For example, "abc12" (5 characters) gives false, while
            // "abc123" typed into both fields gives true.
            if (charSequence.length() < 6 || charSequence.length() > 18) {
                return false;
            }
            return charSequence.toString().equals(charSequence2.toString());
        }).subscribe(aBoolean -> {
            btConfirm.setEnabled(aBoolean);
        }, throwable -> throwable.printStackTrace());
    }

    @OnClick({R.id.iv_close, R.id.tv_skip, R.id.bt_confirm})
    public void onViewClicked(View view) {
        // The close icon and the skip link take the same exit as a successful save.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.tv_skip) {
            toHome();
        } else if (view.getId() == R.id.bt_confirm) {
            doRestPwd();
        }
    }

    private void doRestPwd() {
        ProgressDialogUtil.showProgressDialog(SettingPwdActivity.this);

        // Sends the first field's text, which equals the second whenever the button is enabled.
        CommonApiHelper.resetPassword(loginName, etOne.getText().toString())
                .subscribe(appBean -> {
                    ProgressDialogUtil.closeProgressDialog();
                    ToastUtil.showMessage("密码设置成功");
                    toHome();
                }, throwable -> {
                    ProgressDialogUtil.closeProgressDialog();
                    // The dialog is closed on both paths. An ApiException gets no toast here,
                    // while any other error shows the generic failure toast.
                    if (!(throwable instanceof ApiException)) ToastUtil.showMessage("密码设置失败");
                    throwable.printStackTrace();
                });

    }

    private void toHome() {
        // Picks the user home route when BaseApp.CURRENT_APP_ID equals the literal id checked
        // here, and the doctor home route otherwise.
        ARouter.getInstance().build("com.briverix.family".equals(BaseApp.CURRENT_APP_ID) ? "/user/home" : "/doctor/home")
                .navigation();
        // Finishes this screen one second after navigation starts rather than at once, so the home
        // route is launched before this activity closes.
        Observable.timer(1, TimeUnit.SECONDS).compose(SchedulersCompat.applyComputationSchedulers())
                .subscribe(aLong -> finish());
    }
}
