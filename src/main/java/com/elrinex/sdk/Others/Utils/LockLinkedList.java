/*
 * Bounded FIFO guarded by the object's own monitor: addObject appends and wakes waiting readers,
 * while getObject and getObjectNoRemove wait up to the configured timeout for an element. Every
 * method except the raw iterator synchronizes on this, and waitForObject must be called while that
 * monitor is held, since wait requires it.
 */
package com.elrinex.sdk.Others.Utils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 带锁的有界链表队列。取数据时最多等待 timeOut 毫秒（0 表示不等待），没有数据则返回 null；
 * 队列满时丢弃最早的一个元素。
 */
public class LockLinkedList<T> {
    private static final long DEFAULT_TIME_OUT = 1000L;

    private final LinkedList<T> mList = new LinkedList<>();
    /**
     * Zero or a negative value disables the bound, so the list can grow without limit.
     */
    private final int mMaxSize;
    private final long mTimeOut;

    public LockLinkedList(int maxSize) {
        this(maxSize, DEFAULT_TIME_OUT);
    }

    public LockLinkedList(int maxSize, long timeOut) {
        mMaxSize = maxSize;
        mTimeOut = timeOut;
    }

    public void addObject(T object) {
        synchronized (this) {
            // With a max size of 3 holding A, B, C, adding D drops A and leaves B, C, D.
            if (mMaxSize > 0 && mList.size() >= mMaxSize) {
                mList.removeFirst();
            }
            mList.addLast(object);
            notifyAll();
        }
    }

    /**
     * 取出并移除队首元素
     */
    public T getObject() throws InterruptedException {
        synchronized (this) {
            waitForObject();
            return mList.isEmpty() ? null : mList.removeFirst();
        }
    }

    /**
     * 取队首元素但不移除
     */
    public T getObjectNoRemove() throws InterruptedException {
        synchronized (this) {
            waitForObject();
            return mList.isEmpty() ? null : mList.getFirst();
        }
    }

    public void removeObject(T object) {
        synchronized (this) {
            mList.remove(object);
        }
    }

    public void clear() {
        synchronized (this) {
            mList.clear();
        }
    }

    /**
     * 直接返回内部链表的迭代器，支持 remove
     */
    public Iterator<T> iterator() {
        return mList.iterator();
    }

    private void waitForObject() throws InterruptedException {
        if (mList.isEmpty() && mTimeOut > 0) {
            long end = System.currentTimeMillis() + mTimeOut;
            long left = mTimeOut;
            // The loop checks emptiness again because wait can return early or spuriously, and
            // left shrinks by the elapsed wall time, so a 1000 ms timeout waits about that long in
            // total.
            while (mList.isEmpty() && left > 0) {
                wait(left);
                left = end - System.currentTimeMillis();
            }
        }
    }
}
