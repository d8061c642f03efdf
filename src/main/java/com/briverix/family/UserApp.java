/*
 * Application object for the user app. onCreate starts the share, Bluetooth and health helpers
 * once per process, and sets up the per-user services only when a login is already stored.
 * intiUserConfig is public, so it can also be run after a fresh login. logoff hands off to the
 * login config and share hands off to the WeChat helper.
 */
package com.briverix.family;

import android.graphics.Bitmap;

import com.briverix.family.business.config.UserInfoConfig;
import com.briverix.family.business.rongyun.RongHelper;
import com.briverix.family.share.WeiXinHelp;
import com.norravex.bluetooth.FastBluetooth;
import com.norravex.business.health.DfthHelper;
import com.norravex.common.CustomerServuceConfig;
import com.norravex.common.MemberConfig;
import com.norravex.kits.BaseApp;

/**
 * 用户端Application
 */
public class UserApp extends BaseApp {

    public static UserApp getApp() {
        return (UserApp) mApp;
    }

    @Override
    public void onCreate() {
        // Base setup runs first, before any helper below is initialised.
        super.onCreate();
        WeiXinHelp.init(this);
        FastBluetooth.getFastBluetooth().init(this);
        DfthHelper.init();
        // A user who logged in on an earlier run gets member, chat and customer-service setup at
        // startup; anyone else gets it later through intiUserConfig.
        if (UserInfoConfig.isLogin()) {
            intiUserConfig();
        }
    }

    /**
     * 登录后初始化与用户相关的配置
     */
    public void intiUserConfig() {
        MemberConfig.init();
        RongHelper.init(this);
        CustomerServuceConfig.init();
    }

    @Override
    public String getAppId() {
        return getPackageName();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public void logoff() {
        UserInfoConfig.doLogout();
    }

    @Override
    public void share(Bitmap bitmap, boolean hasTitle) {
        WeiXinHelp.shareReport(bitmap, false);
    }
}
