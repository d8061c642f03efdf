/*
 * Runs Actions and DispatchTasks on RxJava schedulers and holds a wake lock around most of the
 * work. sActions records actions that are still running, so the same action is not started again
 * until its run() ends. The callback variant runs on the io scheduler and delivers a DfthResult on
 * the main thread. The scheduler variant throws the result away. The delay, main-thread and timer
 * helpers call task.accept(task.getData()) after a wait or on each tick, while perfromSyncAction
 * runs on the caller's thread.
 */
package com.elrinex.sdk.dispatch;

import com.elrinex.sdk.Others.Utils.WakeLockUtils;
import com.elrinex.sdk.bluetooth.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 线程调度工具类封装rxjava实现
 */
public class DispatchUtils {
    /**
     * Shared by callers on any thread, hence the synchronized list. contains() matches entries by
     * Action.equals.
     */
    private static final List<Action> sActions = Collections.synchronizedList(new ArrayList<Action>());

    /**
     * Checks and registers in one call. It returns true if the action is already pending;
     * otherwise it adds the action and returns false, so the caller goes on to run it.
     */
    private static <T, E> boolean isExistAction(Action<T, E> action) {
        if (sActions.contains(action)) {
            return true;
        }
        sActions.add(action);
        return false;
    }

    public static <T, E> void performAsnycAction(final Action<T, E> action, final DfthCallBack<E> callBack) {
        if (action == null) return;
        if (isExistAction(action)) return;
        // The wake lock is held from submit until onResponse has run on the main thread, or until the action fails.
        WakeLockUtils.acquireWakeLock();
        Observable.create(new ObservableOnSubscribe<Action<T, E>>() {
            @Override
            public void subscribe(ObservableEmitter<Action<T, E>> emitter) throws Exception {
                try {
                    action.run();
                    emitter.onNext(action);
                } finally {
                    // Removing in finally lets the same action be submitted again later, even when
                    // run() throws.
                    sActions.remove(action);
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Action<T, E>>() {
            @Override
            public void accept(Action<T, E> action) throws Exception {
                // Built from the action's fields after run(), so this result always carries error
                // code 0; any problem appears only in the message.
                DfthResult<E> result = new DfthResult<E>(action.getReturnData(), action.getErrorMessage());
                callBack.onResponse(result);
                WakeLockUtils.relaseWakeLock();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Reached when run() throws: the callback is never called, and only the wake lock
                // is released.
                WakeLockUtils.relaseWakeLock();
            }
        });
    }

    public static <T, E> void performAsnycAction(final Action<T, E> action, Scheduler scheduler) {
        if (action == null) return;
        if (isExistAction(action)) return;
        WakeLockUtils.acquireWakeLock();
        Observable.create(new ObservableOnSubscribe<Action<T, E>>() {
            @Override
            public void subscribe(ObservableEmitter<Action<T, E>> emitter) throws Exception {
                try {
                    action.run();
                    emitter.onNext(action);
                } finally {
                    sActions.remove(action);
                    // Unlike the callback variant, the lock is released on the worker thread as
                    // soon as run() ends, not after delivery to the main thread.
                    WakeLockUtils.relaseWakeLock();
                }
            }

        }).subscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(a -> {}, Throwable::printStackTrace);
    }


    public static <T> void performDelay(final DispatchTask<T> task, long delayTimeMs) {
        WakeLockUtils.acquireWakeLock();
        // Observable.timer emits on the computation scheduler, and trampoline keeps the task on
        // that same thread right after the delay.
        Observable.timer(delayTimeMs, TimeUnit.MILLISECONDS).observeOn(Schedulers.trampoline()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long timeDelay) throws Exception {
                task.accept(task.getData());
                WakeLockUtils.relaseWakeLock();
            }
        });
    }

    public static <T> void performMainThread(final DispatchTask<T> task) {
        // No wake lock and no delay: the data is emitted at once and the task runs on the main
        // thread.
        Observable.just(task.getData()).observeOn(AndroidSchedulers.mainThread()).subscribe(task);
    }

    public static <T> void performMainThreadDelay(final DispatchTask<T> task, long delayTimeMs) {
        WakeLockUtils.acquireWakeLock();
        Observable.timer(delayTimeMs, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                task.accept(task.getData());
                WakeLockUtils.relaseWakeLock();
            }
        });

    }

    public static <T> void performTimer(final DispatchTask<T> task, long intervalMs) {
        // The first tick comes after intervalMs and then one every intervalMs, each on a new
        // thread. The subscription is not returned, so the caller has no handle to stop it.
        Observable.interval(intervalMs, TimeUnit.MILLISECONDS).observeOn(Schedulers.newThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                task.accept(task.getData());
            }
        });
    }

    /**
     * Runs on the caller's thread with no wake lock and no check against sActions. A null action
     * gives a null result rather than a DfthResult.
     */
    public static <T, E> DfthResult<E> perfromSyncAction(Action<T, E> action) {
        if (action == null) return null;
        action.run();
        return new DfthResult<E>(action.getReturnData(), action.getErrorMessage());
    }
}
