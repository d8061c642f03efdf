/*
 * Base for calls whose work lives in execute(). syncExecute returns the cancelled result instead
 * of running once cancel() has been called. asyncExecute runs syncExecute on the io scheduler and
 * hands the result to the callback on the main thread. cancel() also forwards to mCancell when a
 * subclass has set it.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 自定义数据返回封装类
 * @param <T>
 */
public abstract class SimpleDfthCall<T> implements DfthCall<T> {
    /**
     * Set by subclasses that have in-flight work to abort; cancel() skips it while it is null.
     */
    protected Cancelled mCancell;
    private boolean mIsCanceled;

    public abstract DfthResult<T> execute();

    @Override
    public void asyncExecute(final DfthCallBack<T> callBack) {
        Observable.create(new ObservableOnSubscribe<DfthResult<T>>() {
            @Override
            public void subscribe(ObservableEmitter<DfthResult<T>> emitter) throws Exception {
                // Goes through syncExecute rather than execute, so a call cancelled before the
                // worker starts yields the cancelled result.
                emitter.onNext(syncExecute());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DfthResult<T>>() {
            @Override
            public void accept(DfthResult<T> tDfthResult) throws Exception {
                callBack.onResponse(tDfthResult);
            }
        });
    }

    @Override
    public void cancel() {
        mIsCanceled = true;
        if (mCancell != null) {
            mCancell.cancel();
        }
    }

    protected DfthResult<T> cancelResult() {
        return DfthResult.createCanceledResult();
    }

    @Override
    public boolean isCancelled() {
        return mIsCanceled;
    }

    @Override
    public DfthResult<T> syncExecute() {
        // Checked only once, before execute(); cancelling while execute() runs reaches the work
        // only through mCancell.
        if (isCancelled()) {
            return cancelResult();
        }
        return execute();
    }
}
