/*
 * Checks the server for a newer app version and, if the user agrees, downloads and installs the
 * new APK. checkVersion fetches an AppBean and compares its version code. Confirming either opens
 * the URL in another app, or requests storage permission and calls download. download streams the
 * file to the path from getAppFileName, updates notification 100 as it goes, and then hands the
 * file to installApk. The static block fixes the download and cache directories once, when the
 * class loads.
 */
package com.norravex.business.setting;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norravex.R;
import com.norravex.base.entity.AppBean;
import com.norravex.http.Handler_Http;
import com.norravex.http.progress.ProgressResponseListener;
import com.norravex.kits.BaseApp;
import com.norravex.kits.network.ApiException;
import com.norravex.kits.utils.NotificationUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.net.CommonApiHelper;

import java.io.File;
import java.io.IOException;

public class AppUpgradeHelper {
    /**
     * Directory for downloaded APKs, built from the package name and ending in "/apk/".
     */
    private static String PATH_LOGCAT;
    /**
     * The app's external cache dir when it exists or can be created; otherwise a "/cache/" folder
     * built from the package name.
     */
    public static String PATH_IMAGE_CACHE;

    static {
        // When external storage is mounted, both paths go there. Otherwise both fall back to
        // folders inside the app's internal files dir.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            PATH_LOGCAT = Environment.getExternalStorageDirectory()
                    .getPath()
                    + File.separator
                    + BaseApp.getApp().getPackageName()
                    + "/apk/";

            File files = BaseApp.getApp().getExternalCacheDir();
            String temp_cache = Environment.getExternalStorageDirectory()
                    .getPath()
                    + File.separator
                    + BaseApp.getApp().getPackageName()
                    + "/cache/";
            if (files == null) {
                PATH_IMAGE_CACHE = temp_cache;
            } else {
                if (!files.exists()) {
                    // If mkdirs fails, the built path is used instead, so this field is never left
                    // null in this branch.
                    PATH_IMAGE_CACHE = files.mkdirs() ? files.getPath() : temp_cache;
                } else {
                    PATH_IMAGE_CACHE = files.getPath();
                }
            }
        } else {
            PATH_LOGCAT = BaseApp.getApp().getFilesDir().getAbsolutePath()
                    + File.separator
                    + BaseApp.getApp().getPackageName()
                    + "/apk/";
            PATH_IMAGE_CACHE = BaseApp.getApp().getFilesDir().getAbsolutePath()
                    + File.separator
                    + BaseApp.getApp().getPackageName()
                    + "/cache/";
        }
    }

    /**
     * showTip controls feedback when no update happens. When it is true, an up-to-date result or a
     * non-ApiException failure shows a toast; when it is false, both stay silent. A null AppBean
     * counts as up to date.
     */
    public static void checkVersion(Activity activity, boolean showTip) {

        CommonApiHelper.getAPPByType().subscribe(appBean -> {
            // 2200 is the version code of this build
            if (appBean != null && appBean.versionCode > 2200) {
                // Back presses and outside taps cannot dismiss the dialog, and cancel only closes
                // it.
                new AlertDialog.Builder(activity).setTitle(R.string.dialog_upgrade_title)
                        .setMessage(appBean.remark)
                        .setPositiveButton(R.string.dialog_confirm, (dialog, which) -> {
                            // URLs containing "fir" are opened with ACTION_VIEW in whatever app
                            // handles them. Any other URL is downloaded here once write permission
                            // is granted.
                            if (appBean.url.contains("fir")) {
                                Uri uri = Uri.parse(appBean.url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivity(intent);
                            } else {
                                // A denial and a permission error both end in the same failure
                                // toast, and no download starts.
                                new RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                download(activity, appBean);
                                            } else {
                                                ToastUtil.showMessage("授权失败");
                                            }
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            ToastUtil.showMessage("授权失败");
                                        });

                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setCancelable(false)
                        .show();
            } else {
                if (showTip) ToastUtil.showMessage("当前版本已经是最新的了");
            }
        }, throwable -> {
            throwable.printStackTrace();
            if (showTip && !(throwable instanceof ApiException)) ToastUtil.showMessage("检查更新失败");
        });
    }

    private static void download(final Activity activity, final AppBean appBean) {
        // Any earlier file at the target path is deleted, so the download starts from an empty
        // file.
        File file = new File(getAppFileName(appBean.name));
        if (file.exists()) file.delete();

        // Notification id 100 is reused by the progress, success and failure paths to update or
        // cancel this same entry. The bar stays indeterminate until bytes arrive.
        final Notification.Builder builder = NotificationUtils.create(activity, 100, BaseApp.isUserApp() ? R.mipmap.ic_launcher_user : R.mipmap.ic_launcher_doctor, activity.getString(R.string.app_name),
                activity.getString(R.string.dialog_upgrade), activity.getString(R.string.dialog_upgrade),
                false, false, true, true, NotificationUtils.getDefalutIntent(activity, 0, null, Notification.FLAG_NO_CLEAR));
        builder.setProgress(0, 0, true);
        NotificationUtils.notify(activity, 100, builder);

        Handler_Http.download(appBean.url,
                getAppFileName(appBean.name),
                appBean.name,
                new ProgressResponseListener() {
                    long progress;

                    @Override
                    public void onResponseProgress(long contentLength, long currentBytes) {
                        long currentPro = 100 * currentBytes;
                        // Updates only when the whole percent changes and the byte count does not
                        // land exactly on a percent boundary. With contentLength 200, 3 bytes
                        // gives currentPro 300; 300 % 200 is 100 and 300 / 200 is 1, so the text
                        // becomes "1%". 4 bytes gives 400 % 200 = 0, so that update is skipped.
                        if ((currentPro % contentLength != 0) && (currentPro / contentLength != progress)) {
                            progress = currentPro / contentLength;
                            try {
                                builder.setProgress((int) contentLength, (int) currentBytes, false).setContentText(currentPro / contentLength + "%");
                                NotificationUtils.notify(activity, 100, builder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSuccess() {
                        builder.setProgress(0, 0, false).setContentText("已经下载完成");
                        NotificationUtils.cancel(activity, 100);
                        // Installs from the same path that getAppFileName gave the download, after
                        // the progress notification is cancelled.
                        installApk(activity, new File(getAppFileName(appBean.name)));
                    }

                    @Override
                    public void onFailure(IOException e) {
                        e.printStackTrace();
                        // Sends the toast through runOnUiThread, so it shows whichever thread
                        // calls the listener.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "App下载失败", Toast.LENGTH_SHORT).show());
                        builder.setProgress(0, 0, false).setContentText("下载失败");
                        NotificationUtils.cancel(activity, 100);
                    }
                });
    }

    /**
     * Makes sure PATH_LOGCAT exists, then keeps only the last path segment of appName and adds
     * ".apk" when it is missing. For example, "builds/app-v3" becomes PATH_LOGCAT + separator +
     * "app-v3.apk", while "app.apk" keeps its name.
     */
    public static String getAppFileName(String appName) {
        File dir = new File(PATH_LOGCAT);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = PATH_LOGCAT + File.separator + new File(appName).getName();
        if (!filePath.endsWith(".apk")) {
            filePath = filePath + ".apk";
        }

        return filePath;
    }

    static void installApk(Context context, File apkFile) {
        // A null or missing file returns silently, with no installer and no message.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", apkFile);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(installIntent);
    }
}
