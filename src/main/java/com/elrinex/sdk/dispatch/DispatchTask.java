/*
 * Base for a unit of work that carries its own data. DispatchUtils runs it by calling
 * accept(getData()), so the task gets back the value it was built with.
 */
package com.elrinex.sdk.dispatch;

import io.reactivex.functions.Consumer;

public abstract class DispatchTask<T> implements Consumer<T> {
    private final T mData;// 数据泛型

    protected String mName;

    public DispatchTask() {
        this((T) new Object());
    }

    public DispatchTask(T data) {
        this.mData = data;
    }

    public T getData() {
        return mData;
    }
}
