/*
 * Pool of reusable objects, filled up front by the subclass factory. Acquire takes from the end
 * and returns null once the pool is empty; release adds an object back unless the pool already
 * holds it.
 */
package com.elrinex.sdk.base;

import java.util.Vector;

/**
 * 
 * @description 对象池
 */
public abstract class ObjectPool<T> {

	private Vector<T> mObjects;
	private int mSize;

	protected ObjectPool(int size) {
		mSize = size;
		mObjects = new Vector<T>(size);
		for (int i = 0; i < mSize; i++) {
			mObjects.add(createBaseObject());
		}
	}

	abstract protected T createBaseObject();

	public T acquireObject() {
		if (mObjects.size() > 0) {
			T t = mObjects.lastElement();
			mObjects.remove(t);
			return t;
		}
		return null;
	}

	public void releaseObject(T t) {
		if (!mObjects.contains(t)) {
			mObjects.add(t);
		}
	}

}
