/*
 * Base splash screen. Subclasses supply the image through getSplashUrl, which Glide loads into a
 * full-screen ImageView. Meanwhile a two-second timer on the main thread calls goNext, which
 * checks and clears the first-run flag, routes to the guide or home page, and finishes. Both
 * subscriptions are bound to the lifecycle, so leaving early cancels them.
 */
package com.norravex.business.splash;

import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.norravex.base.activity.BaseExpandActivity;
import com.norravex.entity.HomeBanner;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.PreferencesUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * 启动页：展示启动图，首次运行进入引导页，之后进入首页
 */
public abstract class BaseSplashActivity extends BaseExpandActivity {
    private static final String FIRST_RUN = "first_run";
    private static final long SPLASH_SECONDS = 2;

    private ImageView splashImage;

    /** 启动图 */
    protected abstract Observable<HomeBanner> getSplashUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashImage = new ImageView(this);
        splashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(splashImage);

        // 启动图取不到时只显示空白页，不影响进入下一页
        getSplashUrl().compose(bindToLifecycle())
                .subscribe(banner -> Glide.with(this).load(banner.imageUrl).into(splashImage),
                        Throwable::printStackTrace);
        // The timer is separate from the image load, so a slow or failed image never delays
        // navigation.
        Observable.timer(SPLASH_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(aLong -> goNext());
    }

    private void goNext() {
        // Defaulting to true makes a missing preference count as a first run; the flag is written
        // false before navigating, so the guide shows once.
        boolean firstRun = PreferencesUtil.getBoolean(BaseApp.getApp(), FIRST_RUN, true);
        if (firstRun) {
            PreferencesUtil.putBoolean(BaseApp.getApp(), FIRST_RUN, false);
        }
        ARouter.getInstance().build(firstRun ? "/common/guide" : "/user/home").navigation(this);
        finish();
    }
}
