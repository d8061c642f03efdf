/*
 * Base activity on RxAppCompatActivity that stores itself in mContext during onCreate and shows
 * toasts by resource id or text through ToastUtil.
 */
package com.norravex.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.norravex.kits.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity的基类
 */
public class BaseActivity extends RxAppCompatActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext stays null until this runs, so subclasses must not use it earlier.
        mContext = this;
    }

    public void showToast(int resId) {
        ToastUtil.showMessage(this, getString(resId));
    }

    public void showToast(String msg) {
        ToastUtil.showMessage(this, msg);
    }
}
