/*
 * Login screen on top of the shared base login activity, with two paths that both end in
 * loginSucced: account login through HomeApiHelper, and WeChat login, where an EventBus event
 * carries the auth code to a server check. A WeChat account with no linked user is sent to a
 * bind-mobile screen started for result with WX_LOGIN, and that result comes back into loginSucced
 * through onActivityResult. Each path shows the progress dialog first, and each branch shown
 * closes it.
 */
package com.briverix.family.business.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.R;
import com.briverix.family.UserApp;
import com.briverix.family.business.api.HomeApiHelper;
import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.http.NetAdapter;
import com.briverix.family.share.WeiXinHelp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.norravex.business.login.BaseLoginActivity;
import com.norravex.common.ResponseCallback;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.UserInfoBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.kits.network.SchedulersCompat;
import com.norravex.uitls.ProgressDialogUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/user/login")
public class UserLoginActivity extends BaseLoginActivity {
	/**
	 * 绑定微信手机号<br/>
	 */
	private static final int WX_LOGIN = 832;

	/**
	 * 需要注册 EventBus
	 */
	@Override
	protected boolean needRegistEventBus() {
		// onWechatLogin can only receive events while this activity is registered with EventBus.
		return true;
	}

	@Override
	protected void onLogin(boolean isPwdLogin, String account, String code) {
		ProgressDialogUtil.showProgressDialog(this);
		// On success the UserInfoBean comes from getObject; the dialog stays open on that branch
		// because loginSucced closes it after saving.
		HomeApiHelper.INSTANCE.userLogin(account, isPwdLogin, code).subscribe(entity -> {
			if (entity.isSuccess()) {
				loginSucced((UserInfoBean) entity.getObject());
			} else {
				ProgressDialogUtil.closeProgressDialog();
				showToast(entity.getMessage());
			}
		}, throwable -> {
			ProgressDialogUtil.closeProgressDialog();
			// A network error closes the dialog and tells the user the login failed.
			throwable.printStackTrace();
			showToast(R.string.network_error);
		});
	}

	/**
	 * 登录成功后续操作<br/>
	 *
	 * @param userInfoBean
	 */
	private void loginSucced(UserInfoBean userInfoBean) {
		// The user is saved and the app user config rebuilt before UserInfoConfig is read back
		// below, so the route choice and loginName come from the new user.
		UserInfoConfig.saveUser(userInfoBean);
		UserApp.getApp().intiUserConfig();

		ProgressDialogUtil.closeProgressDialog();

		boolean setPwd = UserInfoConfig.isSetPwd();
		// A user who has set a password goes home; one who has not is routed to set one first, and
		// both routes get the login name.
		ARouter.getInstance().build(setPwd ? "/user/home" : "/common/set_password").withString("loginName",
			UserInfoConfig.getUserInfo().loginName).navigation();

		//延时关闭此界面
		Observable.timer(1, TimeUnit.SECONDS).compose(SchedulersCompat.applyComputationSchedulers()).subscribe(
			loong -> {
				// finish runs one second after the navigation call, on the computation scheduler
				// the timer was composed with.
				finish();
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so a user who backs out of binding stays on this screen
		// without logging in.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		//手机号绑定
		case WX_LOGIN:
			// The bind screen returns the whole HttpResponse as a Parcelable under "data", and the
			// user model is read from it.
			HttpResponse response = data.getParcelableExtra("data");
			loginSucced(response.getModel(UserInfoBean.class));
			break;
		}
	}

	/**
	 * 使用微信快捷登录<br/>
	 */
	@Override
	protected void onLoginByWechat(View view) {
		WeiXinHelp.login();
	}

	/**
	 * 微信获取用户信息<br/>
	 *
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onWechatLogin(UserInfoEvent event) {
		// Any event other than WECHATLOGIN is ignored.
		if (!event.equals(UserInfoEvent.WECHATLOGIN)) {
			return;
		}

		// For this event the data is the WeChat SDK's SendAuth response, and its code is what
		// checkBywx sends to the server.
		SendAuth.Resp response = (SendAuth.Resp) event.getData();
		//登录
		ProgressDialogUtil.showProgressDialog(this);
		Handler_Http.enqueue(NetAdapter.USER.checkBywx(response.code), new ResponseCallback() {
			@Override
			public void onResponse(HttpResponse response) {
				super.onResponse(response);
				if (response.isSuccess()) {
					// An already linked account is signalled by addition equal to "exist";
					// otherwise addition holds an id that is passed with remark to the bind-mobile
					// screen.
					if ("exist".equals(response.addition)) {
						UserInfoBean models = response.getModel(UserInfoBean.class);
						loginSucced(models);
					} else {
						ProgressDialogUtil.closeProgressDialog();
						// Started for result with WX_LOGIN so the bound user comes back through
						// onActivityResult.
						ARouter.getInstance().build("/common/bind_mobile").withString(
							"id", response.addition).withString("remark", response.remark).navigation((Activity) mContext, WX_LOGIN);
					}
				} else {
					ProgressDialogUtil.closeProgressDialog();
					showToast(response.getInfo());
				}
			}
		});
	}
}
