/*
 * Keeps the signed-in user in a static field backed by a JSON string in preferences, and drives
 * login and logout around it. getUserInfo loads and caches the user on first access. saveUser
 * writes the preference, updates the cache and posts a LOGIN event, while logout empties both and
 * posts LOGOUT. The id, token and login checks all go through getUserInfo, so they still work
 * after a process restart.
 */
package com.briverix.family.business.config;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briverix.family.UserApp;
import com.briverix.family.business.login.UserLoginActivity;
import com.norravex.base.eventbus.EventBusUtils;
import com.norravex.business.health.HealthDataInjector;
import com.norravex.common.MemberConfig;
import com.norravex.common.UserInfoEvent;
import com.norravex.entity.UserInfoBean;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.ActivityStashManager;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.Md5Utils;
import com.norravex.kits.utils.PreferencesUtil;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.LogoffDialog;

import io.rong.imkit.RongIM;

/**
 * description 用户信息
 */
public class UserInfoConfig {
    /**
     * Preference key under which the user JSON is stored; an empty string there means signed out.
     */
    private static final String user_data = "user_data";

    private static UserInfoBean userInfo;

    //doc : 退出登录
    public static void doLogout()
    {
        // Local state is cleared before routing to login, then every activity except the login
        // screen is finished. The toast appears only when showDialog returns false.
        ProgressDialogUtil.closeProgressDialog();
        logout();
        ARouter.getInstance().build("/user/login").navigation();
        ActivityStashManager.getInstance().finishAllActivityByWhitelist(UserLoginActivity.class);
        if(!LogoffDialog.showDialog(UserApp.getApp()))
            ToastUtil.showMessage("用户账户在其他设备登录");
    }

    //doc : 默认密码
    private static String getDefaultPwd() {
        // Reads userInfo directly, so callers must load the user first. isSetPwd does that by
        // checking getUserInfo before calling this.
        return Md5Utils.getMD5String(userInfo.loginName, "123456");
    }

    //doc : id
    public static long getId() {

        // When signed out, the id is 0 and the token is an empty string rather than null.
        return getUserInfo() == null ? 0L:getUserInfo().id;
    }

    //doc : 获取用户token
    public static String getToken() {
        return getUserInfo() == null ? "":getUserInfo().token;
    }

    //doc : 获取用户信息
    public static UserInfoBean getUserInfo() {
        if (userInfo == null) {
            String userJson = PreferencesUtil.getString(UserApp.getApp(), user_data, "");
            // A blank or missing JSON string leaves userInfo null, which isLogin reports as signed
            // out. The nested getUserInfo call returns the field just set, without reloading.
            if (!CustomTextUtils.isBlank(userJson)) {
                userInfo = BaseApp.mGson.fromJson(userJson, UserInfoBean.class);
                HealthDataInjector.getInstance().setLoginUser(getUserInfo());
            }
        }
        return userInfo;
    }

    //doc : 登录判断
    public static boolean isLogin() {
        return getUserInfo() != null;
    }

    //doc : 是否设置密码
    public static boolean isSetPwd() {
        // True only if a password exists and differs from the MD5 of the login name combined with
        // the fixed default string.
        return getUserInfo() != null && !TextUtils.isEmpty(getUserInfo().getPassword())
                && !getDefaultPwd().equals(getUserInfo().getPassword());
    }

    //doc : 退出登录
    public static void logout() {
        userInfo = null;
        PreferencesUtil.putString(UserApp.getApp(), user_data, "");
        MemberConfig.clear();
        HealthDataInjector.getInstance().clearData();
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }
        EventBusUtils.post(UserInfoEvent.LOGOUT);
    }

    //doc : 保存用户信息
    public static void saveUser(UserInfoBean userInfo) {
        // The field is set before the injector call so that getUserInfo hands back the new user
        // instead of the old cached one.
        PreferencesUtil.putString(UserApp.getApp(), user_data, BaseApp.mGson.toJson(userInfo));
        UserInfoConfig.userInfo = userInfo;
        HealthDataInjector.getInstance().setLoginUser(getUserInfo());
        EventBusUtils.post(UserInfoEvent.LOGIN);
    }
}
