/*
 * Base `Application` that publishes itself and its app id through static fields. It sets up
 * `Logger` output gated by `isDebug`, and initialises ARouter only in the main process. In
 * `onCreate`, the id and instance are stored before logging and SDK setup, so static accessors
 * already work during that setup. The QA switch is then loaded from preferences. Subclasses supply
 * the app id, the debug flag, logoff and share.
 */
package com.norravex.kits;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.norravex.kits.utils.ActivityStashManager;
import com.norravex.kits.utils.AppUtils;
import com.norravex.kits.utils.PreferencesUtil;

public abstract class BaseApp extends Application {

    /**
     * Shared `Gson` instance for the whole process.
     */
    public static Gson mGson = new Gson();

    /**
     * Null until `onCreate` runs.
     */
    public static BaseApp mApp;

    /**
     * QA线路开关
     */
    public static int qaCircuit = 1;

    /**
     * 当前应用appid
     */
    public static String CURRENT_APP_ID = "com.briverix.family";

    /**
     * 是否为用户端
     * (C端或B端)
     */
    public static boolean isUserApp() {
        // Before `onCreate` replaces `CURRENT_APP_ID`, this compares against the initial literal
        // and returns true.
        return "com.briverix.family".equals(CURRENT_APP_ID);
    }

    public static BaseApp getApp() {
        return mApp;
    }

    /**
     * 确定当前应用appid
     */
    public abstract String getAppId();

    /**
     * 确定当前应用是否处于debug模式之下
     */
    public abstract boolean isDebug();

    /**
     * 运用内初始化Debug开关打开
     */
    protected void debugSwitch(final boolean isDebug) {
        // ARouter's log, debug and stack-trace output is enabled only for debug builds.
        if (isDebug) {
            ARouter.openLog();                 // 开启日志
            ARouter.openDebug();               // 开启调试模式
            ARouter.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public abstract void logoff();

    @Override
    public void onCreate() {
        super.onCreate();



        // `getAppId` is called first, so code run later in `onCreate` already sees the real id.
        CURRENT_APP_ID = getAppId();
        mApp = this;

        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy
                .newBuilder().tag("applog").build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Checked on each log call, so logging follows `isDebug` at the time of the call.
                return BaseApp.this.isDebug();
            }
        });

        // Android runs `onCreate` in every process of the app; SDK and debug setup happen only in
        // the main one.
        initInMainProcess(AppUtils.isMainProcess(getApplicationContext()));

        ActivityStashManager.getInstance().register(this);

        // Overwrites the static default with the stored value, or 1 if none was saved.
        qaCircuit = PreferencesUtil.getInt(this, "qaCircuit", 1);
    }

    /*
     * 初始化应用
     * 运行在主进程
     * isMainProcess 当前是否为主进程
     */
    private void initInMainProcess(boolean isMainProcess) {
        if (isMainProcess) {
            initSdk();
            debugSwitch(isDebug());
        }
    }

    protected void initSdk() {
        // Subclasses overriding this must call super to keep ARouter initialised.
        ARouter.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Android 5.0 and later load multiple dex files natively; older versions need
        // `MultiDex.install`, which must run here, before `onCreate`.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }
    }

    /**
     * 分享
     * @param bitmap 分享截图
     */
    public abstract void share(Bitmap bitmap, boolean hasTitle);

}
