// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions of RxPermissions, which no registry here serves.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves. Only
 * what the app calls is here: the constructor on an activity and request(...). The stand-in shows
 * no permission dialog: when subscribed, it asks the app's real permission check
 * (ContextCompat.checkSelfPermission) for each permission and emits one value, true only when
 * every one of them is granted, then completes.
 */
public class RxPermissions {

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * 申请权限，全部已授予时发出 true，否则发出 false
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
