/*
 * Uploads local images to the server and passes the returned strings to a callback on the main
 * thread. Each method first shows a progress dialog. It then turns the input paths into files
 * through BitmapUtil.saveFile on an IO thread, switches to the main thread and enqueues
 * Handler_Http.upload with the given folder. A successful response's string list goes to the
 * caller's Consumer, and an unsuccessful one shows its info as a toast. The dialog is closed after
 * either outcome, and also when the Rx chain fails.
 */
package com.norravex.common;

import android.app.Activity;

import com.norravex.http.Handler_Http;
import com.norravex.http.HttpResponse;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.utils.CostomVerifyUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.kits.utils.ToastUtil;
import com.norravex.uitls.BitmapUtil;
import com.norravex.uitls.ProgressDialogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadImageUtil {

    /**
     * Paths that are blank or that CostomVerifyUtils.checkHttp accepts are skipped, so a list of
     * one local path, one blank and one http address uploads a single file. If every path is
     * skipped, an empty file list is still sent. The callback receives the whole returned list.
     */
    public static void upLoadFile(Activity context, List<String> paths, String folder, Consumer<List<String>> callBack){
        ProgressDialogUtil.showProgressDialog(context);
        // Placing observeOn(Schedulers.io()) before map makes the file conversion run off the
        // caller's thread, even though just() emits on it.
        Observable.just(paths).observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> strings) throws Exception {
                        List<File> files = new ArrayList<File>();
                        for (String path : strings) {
                            if (!CustomTextUtils.isBlank(path) && !CostomVerifyUtils.checkHttp(path)) {
                                files.add(BitmapUtil.saveFile(path));
                            }
                        }
                        return files;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        Handler_Http.enqueue(Handler_Http.upload(files, folder), new JsonCallback<HttpResponse>() {
                            @Override
                            public void onResponse(HttpResponse t) {
                                super.onResponse(t);
                                if (t.isSuccess()) {
                                    List<String> list = t.getList(String.class);
                                    try {
                                        // Exceptions from the caller's Consumer are caught and
                                        // printed here, so closing the dialog below still runs.
                                        callBack.accept(list);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showMessage(t.getInfo());
                                }
                                ProgressDialogUtil.closeProgressDialog();
                            }
                        });
                    }
                }, e -> {
                    e.printStackTrace();
                    ProgressDialogUtil.closeProgressDialog();
                });
    }

    /**
     * Single-path form of upLoadFile: the same skip rules apply, and only the first string of the
     * response list is passed on.
     */
    public static void upload(Activity context, String path, String folder, Consumer<String> callBack){
        ProgressDialogUtil.showProgressDialog(context);
        Observable.just(path).observeOn(Schedulers.io())
                .map(new Function<String, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull String strings) throws Exception {
                        List<File> files = new ArrayList<File>();
                        if (!CustomTextUtils.isBlank(path) && !CostomVerifyUtils.checkHttp(path)) {
                            files.add(BitmapUtil.saveFile(path));
                        }
                        return files;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) throws Exception {
                        Handler_Http.enqueue(Handler_Http.upload(files, folder), new JsonCallback<HttpResponse>() {
                            @Override
                            public void onResponse(HttpResponse t) {
                                super.onResponse(t);
                                if (t.isSuccess()) {
                                    List<String> list = t.getList(String.class);
                                    try {
                                        // An empty response list makes get(0) throw; the catch
                                        // below absorbs it, the callback is not called, and the
                                        // dialog is still closed.
                                        callBack.accept(list.get(0));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    ToastUtil.showMessage(t.getInfo());
                                }
                                ProgressDialogUtil.closeProgressDialog();
                            }
                        });
                    }
                }, e -> {
                    e.printStackTrace();
                    ProgressDialogUtil.closeProgressDialog();
                });
    }
}
