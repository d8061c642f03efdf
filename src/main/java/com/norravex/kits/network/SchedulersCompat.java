/*
 * Provides two shared, stateless transformers that start the upstream on the IO or the computation
 * scheduler and deliver results on the Android main thread. Each factory method returns the same
 * instance on every call. The type parameter T is never used inside, and serves only the type
 * arguments written at compose call sites.
 */
package com.norravex.kits.network;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava线程切换
 * 用法：observable.compose(SchedulersCompat.applyIoSchedulers())
 *
 * 返回的是不带泛型的 ObservableTransformer：线程切换不改变数据类型，而调用处写的类型参数
 * 常常是后面 map 之后的类型（例如 .compose(SchedulersCompat.<ArrayList<T>>applyIoSchedulers())
 * 再 .map(new HttpResultFuncList<T>())），带泛型的签名在这些地方无法编译
 */
@SuppressWarnings("rawtypes")
public class SchedulersCompat {

    /**
     * subscribeOn decides where subscription and source emission happen; observeOn moves only the
     * downstream callbacks to the main thread.
     */
    private static final ObservableTransformer ioTransformer = upstream -> upstream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    private static final ObservableTransformer computationTransformer = upstream -> upstream
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * 在io线程执行，主线程回调（网络请求、读写文件）
     */
    public static <T> ObservableTransformer applyIoSchedulers() {
        return ioTransformer;
    }

    /**
     * 在computation线程执行，主线程回调（计时、计算）
     */
    public static <T> ObservableTransformer applyComputationSchedulers() {
        return computationTransformer;
    }
}
