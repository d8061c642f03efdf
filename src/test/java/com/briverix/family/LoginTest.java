/*
 * Runs the login flows end to end against the server that AppHost.server returns: SMS code login,
 * setting a password and logging back in with it after logout, WeChat sign-in with and without a
 * bound phone, and the agreement link. Each test resets the server, launches the app at home and
 * opens the login screen by its ARouter path. Codes are never guessed: smsCode taps the send
 * button and reads the code the server recorded for that phone. Assertions check which screen
 * comes up, the toast text and the login state in UserInfoConfig.
 */
package com.briverix.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.home.UserHomeActivity;
import com.briverix.family.business.login.UserLoginActivity;
import com.briverix.family.business.mine.SettingActivity;
import com.briverix.family.wxapi.WXEntryActivity;
import com.norravex.business.login.BindMobileActivity;
import com.norravex.business.login.RegisterAgreementActivity;
import com.norravex.business.login.SettingPwdActivity;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(HostRunner.class)
public class LoginTest {
    private AppHost host;
    /**
     * Kept so that tests can read the SMS codes it records for each phone.
     */
    private BackendServer server;

    @Before
    public void startAtHome() throws Exception {
        server = AppHost.server();
        // Reset before launch, so the app's start-up requests already see the reset data.
        server.reset();
        PreferencesUtil.putBoolean(BaseApp.getApp(), "first_run", false);
        host = new AppHost(null, "");
        host.launch();
        host.runUntil(UserHomeActivity.class, 10000);
    }

    @After
    public void end() {
        host.close();
    }

    /**
     * Navigates by path and returns whatever runUntil gives after up to 10000; callers check the
     * screen type themselves.
     */
    private Activity open(String path, Class<?> screen) throws Exception {
        ARouter.getInstance().build(path).navigation();
        return host.runUntil(screen, 10000);
    }

    private void type(int id, String text) {
        ((TextView) host.current().findViewById(id)).setText(text);
    }

    /**
     * Each click is followed by 300 of app running, so its requests and screen changes can proceed
     * before the next step reads the screen.
     */
    private void click(int id) throws Exception {
        host.current().findViewById(id).performClick();
        host.runUntil(null, 300);
    }

    /**
     * Polls the server up to 100 times, 100 each, for the last code sent to this phone. It returns
     * null if no code arrived.
     */
    private String smsCode(String phone) throws Exception {
        click(R.id.tv_get_sms_code);
        for (int i = 0; i < 100 && server.lastSms(phone) == null; i++) {
            host.runUntil(null, 100);
        }
        return server.lastSms(phone);
    }

    @Test
    public void newUserLogsInBySmsSetsPasswordLogsOutAndLogsInWithIt() throws Exception {
        // A number with no account yet: its first SMS login is expected to lead to
        // SettingPwdActivity rather than home.
        open("/user/login", UserLoginActivity.class);
        type(R.id.et_mobile, "13800000009");
        type(R.id.et_password, smsCode("13800000009"));
        click(R.id.bt_login);
        assertTrue(host.runUntil(SettingPwdActivity.class, 10000) instanceof SettingPwdActivity);
        type(R.id.et_one, "secret88");
        type(R.id.et_two, "secret88");
        click(R.id.bt_confirm);
        assertTrue(host.runUntil(UserHomeActivity.class, 10000) instanceof UserHomeActivity);

        open("/user/mine/setting", SettingActivity.class);
        click(R.id.bt_logout);
        assertTrue(host.runUntil(UserLoginActivity.class, 10000) instanceof UserLoginActivity);
        // Logging out must clear the login state as well as return to the login screen.
        assertFalse(UserInfoConfig.isLogin());

        // tv_change_login_type switches the screen to password login, so et_password then takes
        // the password instead of a code.
        click(R.id.tv_change_login_type);
        type(R.id.et_mobile, "13800000009");
        type(R.id.et_password, "secret88");
        click(R.id.bt_login);
        assertTrue(host.runUntil(UserHomeActivity.class, 10000) instanceof UserHomeActivity);
        // The login name is stored with the +86- prefix ahead of the number.
        assertEquals("+86-13800000009", UserInfoConfig.getUserInfo().loginName);
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        open("/user/login", UserLoginActivity.class);
        type(R.id.et_mobile, "13800000008");
        String code = smsCode("13800000008");
        // Picks a code certain to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(R.id.et_password, code.equals("000000") ? "111111" : "000000");
        click(R.id.bt_login);
        // Waits up to 3000 for the password screen, which must not appear. runUntil returns on
        // timeout without failing, so the check below decides.
        host.runUntil(SettingPwdActivity.class, 3000);
        assertTrue(host.current() instanceof UserLoginActivity);
        // The toast shows the message the server sends for a wrong code.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoConfig.isLogin());
    }

    /** WeChat's answer to the login request, as WeChat sends it to the app's entry activity. */
    private void weChatAnswers(String code) {
        // Only the auth code is set on the response; toBundle writes it into the extras that go to
        // WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        String content = "weixin://sendresp", wechat = "com.tencent.mm";
        // Starts the app's WXEntryActivity directly, carrying the response bundle together with
        // the message extras and their key names.
        host.current().startActivity(new Intent(BaseApp.getApp(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, wechat)));
    }

    @Test
    public void weChatAnswerFinishesTheLoginOfABoundAccount() throws Exception {
        open("/user/login", UserLoginActivity.class);
        // The auth code picks the server's account. This one is already bound to a phone, so the
        // login goes straight to home.
        weChatAnswers("wx-auth-0001");
        assertTrue(host.runUntil(UserHomeActivity.class, 10000) instanceof UserHomeActivity);
        assertEquals("+86-13800000001", UserInfoConfig.getUserInfo().loginName);
    }

    @Test
    public void weChatAccountWithoutPhoneIsBoundToOneAndLoggedIn() throws Exception {
        open("/user/login", UserLoginActivity.class);
        // This account has no phone yet, so BindMobileActivity comes first, and binding then leads
        // to password setting.
        weChatAnswers("wx-auth-0002");
        assertTrue(host.runUntil(BindMobileActivity.class, 10000) instanceof BindMobileActivity);
        type(R.id.et_mobile, "13800000007");
        type(R.id.et_sms_code, smsCode("13800000007"));
        click(R.id.bt_bind);
        assertTrue(host.runUntil(SettingPwdActivity.class, 10000) instanceof SettingPwdActivity);
        // The bound phone is already the login name before any password is set.
        assertEquals("+86-13800000007", UserInfoConfig.getUserInfo().loginName);
    }

    @Test
    public void agreementOpensFromTheLoginScreen() throws Exception {
        open("/user/login", UserLoginActivity.class);
        TextView agree = host.current().findViewById(R.id.tv_agree);
        ((Spanned) agree.getText()).getSpans(0, agree.length(), ClickableSpan.class)[0].onClick(agree);
        assertTrue(host.runUntil(RegisterAgreementActivity.class, 10000) instanceof RegisterAgreementActivity);
    }
}
