/*
 * Routes an incoming deep link: the Intent's data Uri goes straight to ARouter, and the activity
 * finishes once navigation settles.
 */
package com.norravex.base.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 通知栏消息的中转页面
 * NoticeEntity 把 targetUrl 放在 Intent 的 data 里打开本页面，这里按链接的路径交给 ARouter 打开对应页面，
 * 链接的查询参数作为页面参数，例如 xxx://host/user/home?position=2 打开 /user/home
 * 本页面没有界面，跳转结束（找到或找不到页面）后关闭
 */
public class SchemeFilterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // Without a Uri there is nothing to route, so the activity finishes and returns before
        // touching ARouter.
        if (uri == null) {
            finish();
            return;
        }
        // finish is called only from these callbacks, so the page stays open until ARouter reports
        // arrival or loss.
        ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onLost(Postcard postcard) {
                finish();
            }
        });
    }
}
