package com.norravex.kits.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences相关工具
 * 
 *
 */
public class SPUtils {
	/**
	 * SharedPreferences
	 */
	private SharedPreferences mSp = null;
	/**
	 * One Editor, created in the constructor, is shared by every write in this instance. Each
	 * write applies it immediately.
	 */
	private SharedPreferences.Editor mEdit = null;

	private Context mContext;

	/**
	 * 构造 文件名为："norravex"
	 * 
	 * @param context
	 */
	public SPUtils(Context context) {
		// The default file is "norravex", opened in private mode.
		this(context, context.getSharedPreferences("norravex", Context.MODE_PRIVATE));

		return;
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param sp
	 *            the shared preferences instance.
	 */
	public SPUtils(Context context, SharedPreferences sp) {
		mContext = context;
		mSp = sp;
		mEdit = mSp.edit();

		return;
	}

	/**
	 * 构造
	 * 
	 * @param context
	 * @param file
	 *            the shard preferences file name.
	 */
	public SPUtils(Context context, String file) {
		this(context, context.getSharedPreferences(file, Context.MODE_PRIVATE));

		return;
	}

	/**
	 * clear
	 */
	public void clear() {
		mEdit.clear();
		// apply() updates the in-memory values at once and writes to disk asynchronously.
		mEdit.apply();

		return;
	}

	/**
	 * getStringSet
	 * 
	 * @param key
	 * @return
	 */
	@SuppressLint("NewApi")
	public Set<String> getStringSet(String key, Set<String> value) {
		return mSp.getStringSet(key, value);
	}

	/**
	 * getValue
	 * 
	 * @param id
	 * @return
	 */
	public float getValue(int id, float defValue) {
		// The int overloads treat id as a string resource id and use that string as the key.
		return getValue(mContext.getString(id), defValue);
	}

	/**
	 * getValue
	 * 
	 * @param key
	 * @return
	 */
	public float getValue(String key, float defValue) {
		// If the value under key was stored with another type, SharedPreferences throws
		// ClassCastException.
		return mSp.getFloat(key, defValue);
	}

	/**
	 * getValue
	 * 
	 * @param id
	 * @return
	 */
	public int getValue(int id, int defValue) {
		return getValue(mContext.getString(id), defValue);
	}

	/**
	 * getValue
	 * 
	 * @param key
	 * @return
	 */
	public int getValue(String key, int defValue) {
		return mSp.getInt(key, defValue);
	}

	/**
	 * getValue
	 * 
	 * @param id
	 * @return
	 */
	public long getValue(int id, long defValue) {
		return getValue(mContext.getString(id), defValue);
	}

	/**
	 * getValue
	 * 
	 * @param key
	 * @return
	 */
	public long getValue(String key, long defValue) {
		return mSp.getLong(key, defValue);
	}

	/**
	 * getValue
	 * 
	 * @param id
	 * @return
	 */
	public String getValue(int id, String defValue) {
		return getValue(mContext.getString(id), defValue);
	}

	/**
	 * getValue
	 * 
	 * @param key
	 * @return
	 */
	public String getValue(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	/**
	 * getValue
	 * 
	 * @param id
	 * @return
	 */
	public boolean getValue(int id, boolean defValue) {
		return getValue(mContext.getString(id), defValue);
	}

	/**
	 * getValue
	 * 
	 * @param key
	 * @return
	 */
	public boolean getValue(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}

	/**
	 * getValueForSimilar
	 *
	 * @param key
	 * @return
	 */
	public boolean getValueForSimilar(String key, boolean defValue) {
		// Returns true as soon as any stored key contains key as a substring, whatever that
		// entry's type or value. With "vip_flag"=false stored, key "vip" gives true. If no key
		// matches, key itself is absent, so defValue is returned.
		Map<String, ?> sps = mSp.getAll();
		for (Map.Entry<String, ?> entry : sps.entrySet()) {
			if (entry.getKey().contains(key)) {
				return true;
			}
		}
		return getValue(key, defValue);
	}

	/**
	 * remove
	 * 
	 * @param key
	 */
	public void remove(String key) {
		mEdit.remove(key);
		mEdit.apply();

		return;
	}

	/**
	 * setStringSet
	 * 
	 * @param key
	 * @param values
	 */
	@SuppressLint("NewApi")
	public void setStringSet(String key, Set<String> values) {
		// Each put is applied on its own, so writes cannot be grouped into a single batch through
		// this class.
		mEdit.putStringSet(key, values);
		mEdit.apply();

		return;
	}

	/**
	 * setValue
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(int id, float value) {
		// The resource string for id becomes the key, the same one the int getValue overloads
		// read.
		setValue(mContext.getString(id), value);

		return;
	}

	/**
	 * setValue
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(int id, int value) {
		setValue(mContext.getString(id), value);

		return;
	}

	/**
	 * setValue
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(int id, long value) {
		setValue(mContext.getString(id), value);

		return;
	}

	/**
	 * setValue
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(int id, String value) {
		setValue(mContext.getString(id), value);

		return;
	}

	/**
	 * setValue
	 * 
	 * @param id
	 * @param value
	 */
	public void setValue(int id, boolean value) {
		setValue(mContext.getString(id), value);

		return;
	}

	/**
	 * setValue
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, float value) {
		mEdit.putFloat(key, value);
		mEdit.apply();

		return;
	}

	/**
	 * setValue
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, int value) {
		mEdit.putInt(key, value);
		mEdit.apply();

		return;
	}

	/**
	 * setValue
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, long value) {
		mEdit.putLong(key, value);
		mEdit.apply();

		return;
	}

	/**
	 * setValue
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, String value) {
		mEdit.putString(key, value);
		mEdit.apply();

		return;
	}

	/**
	 * setValue
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, boolean value) {
		mEdit.putBoolean(key, value);
		mEdit.apply();

		return;
	}
}
