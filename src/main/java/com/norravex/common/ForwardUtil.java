/*
 * Starts camera-related screens after requesting runtime permissions through RxPermissions. Both
 * toPickPhotoActivity overloads ask for storage and camera and then open the Matisse image picker,
 * while toQrCodeActivity asks for camera only and navigates by ARouter path. In each method, a
 * denial or an error from the permission request shows the same camera permission dialog. The
 * picked images or the scan result come back with requestCode in the caller's result callback.
 */
package com.norravex.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.kits.BaseApp;
import com.norravex.kits.utils.IntentUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class ForwardUtil {

    /**
     * 申请存储与相机权限后打开图片选择
     *
     * @param activity
     * @param num
     * @param requestCode
     */
    public static void toPickPhotoActivity(Activity activity, int num, int requestCode) {
        // RxPermissions emits a single true only when every requested permission is granted, so
        // denying either storage or camera leads to the dialog.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(
                        granted -> {
                            if (granted) {
                                // Limits selection to num images with numbered checks and enables
                                // taking a photo inside the picker. Captured files are shared
                                // through the FileProvider whose authority is the app id plus
                                // .FileProvider, so it must match the provider the app declares.
                                // The result returns to this activity's onActivityResult with
                                // requestCode.
                                Matisse.from(activity)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(num)
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .capture(true)
                                        .captureStrategy(new CaptureStrategy(true, BaseApp.CURRENT_APP_ID + ".FileProvider"))
                                        .imageEngine(new GlideEngine())
                                        .forResult(requestCode);
                            } else {
                                IntentUtils.showMessageOKCancel(activity, activity.getString(R.string.dialog_permission_camera), false);
                            }
                        },
                        e -> {
                            IntentUtils.showMessageOKCancel(activity, activity.getString(R.string.dialog_permission_camera), false);
                        }
                );
    }

    /**
     * 申请存储与相机权限后打开图片选择
     *
     * @param fragment
     * @param num
     * @param requestCode
     */
    public static void toPickPhotoActivity(Fragment fragment, int num, int requestCode) {
        // Permissions are requested through the fragment's host activity, so the fragment needs to
        // be attached when this is called.
        RxPermissions rxPermissions = new RxPermissions(fragment.getActivity());
        rxPermissions
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(
                        granted -> {
                            if (granted) {
                                // The picker is started from the fragment itself, so the result
                                // with requestCode arrives in the fragment's onActivityResult
                                // rather than the activity's.
                                Matisse.from(fragment)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(num)
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .capture(true)
                                        .imageEngine(new GlideEngine())
                                        .captureStrategy(new CaptureStrategy(true, BaseApp.CURRENT_APP_ID + ".FileProvider"))
                                        .forResult(requestCode);
                            } else {
                                IntentUtils.showMessageOKCancel(fragment.getActivity(), fragment.getString(R.string.dialog_permission_camera), false);
                            }
                        },
                        e -> {
                            IntentUtils.showMessageOKCancel(fragment.getActivity(), fragment.getString(R.string.dialog_permission_camera), false);
                        }
                );
    }

    public static void toQrCodeActivity(Activity activity, int requestCode) {
        // Requests camera only, unlike the photo picker, which also asks for storage.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(
                        granted -> {
                            if (granted) {
                                // Navigating with the activity and requestCode starts the route
                                // for a result, so the scan outcome returns to that activity's
                                // onActivityResult.
                                ARouter.getInstance()
                                        .build("/common/qrcode")
                                        .navigation(activity, requestCode);
                            } else {
                                IntentUtils.showMessageOKCancel(activity, activity.getString(R.string.dialog_permission_camera), false);
                            }
                        },
                        e -> {
                            IntentUtils.showMessageOKCancel(activity, activity.getString(R.string.dialog_permission_camera), false);
                        }
                );
    }

}
