/*
 * Registers the activity with EventBusUtils in onCreate and unregisters it in onDestroy, both only
 * when needRegistEventBus returns true; the default is false, so subclasses opt in by overriding
 * it.
 */
package com.norravex.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norravex.base.eventbus.EventBusUtils;

/**
 * 扩展的Activity基类：按需注册EventBus
 */
public class BaseExpandActivity extends BaseActivity {

    /** 是否需要注册EventBus，注册与注销都以它为准 */
    protected boolean needRegistEventBus() {
        return false;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needRegistEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (needRegistEventBus()) {
            EventBusUtils.unregister(this);
        }
    }
}
