package com.norravex.base.adapter;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

/**
 * 列表适配器的通用操作，BaseSimpleListAdapter 和 BaseMultiTypeAdapter 都实现它，
 * 所以 LoaderMoreObserver 可以同样地处理这两种适配器
 *
 * @param <T> 数据类型
 */
public interface IBaseAdapter<T> {

    /**
     * 在 location 位置插入一条数据
     */
    void add(int location, T t);

    /**
     * 在末尾添加一条数据
     */
    void add(T t);

    /**
     * 在末尾添加一组数据
     */
    void add(List<T> list);

    /**
     * 清空数据
     */
    void clear();

    Context getContext();

    /**
     * 适配器当前使用的数据集合
     */
    List<T> getDataList();

    /**
     * 条目数
     */
    int getItemCount();

    Resources getResouce();

    boolean isEmpty();

    /**
     * 删除 location 位置的数据
     */
    void remove(int location);

    /**
     * 删除某条数据
     */
    void remove(T t);
}
