/*
 * Adds one contact, with name, home and mobile numbers and a photo, to the device address book, at
 * most once per properties file. insertContacts checks a flag in DfthProperties, builds one batch
 * of provider inserts and sets the flag only after the batch succeeds. insertDefaultContacts
 * supplies fixed values and finds the photo resource by reflection. queryContacts scans every
 * contact for a given-name match.
 */
package com.elrinex.contacts;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 通讯录管理类
 *
 */
public class ConstactManager {
	/**
	 * Name of the drawable field looked up by reflection in insertDefaultContacts.
	 */
	private static final String PHOTO_NAME = "logo";
	private static final String DEFAULT_NAME = "示例客服";
	private static final String MOBILE_NUMBER = "4000000000";
	private static final String TEL_NUMBER = "01000000000";

	/**
	 * Only static methods are offered, so no instances are made.
	 */
	private ConstactManager() {
	}

	/**
	 * 将联系人数据插入到通讯录
	 * 
	 * @param context
	 * @param name
	 *          联系人姓名
	 * @param mobileNumber
	 *          联系人手机号码
	 * @param telNumber
	 *          联系人电话
	 * @param photoid
	 *          联系人头像ID
	 */
	public static void insertContacts(Context context, String name,
			String mobileNumber, String telNumber, int photoid) {
		// Every failure is logged and swallowed; since the flag is written last, a failed attempt
		// is retried on the next call.
		try {
			DfthProperties pro = new DfthProperties(context);
			// A missing or unparseable flag reads as -1, so only a stored number other than -1
			// skips the insert.
			if (pro.get("contacts", -1) != -1) {
				return;
			}

			ContentResolver resolver = context.getContentResolver();

			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

			// This raw-contact insert must stay at index 0: each later row uses a back reference
			// to index 0 to get its RAW_CONTACT_ID.
			operations
					.add(ContentProviderOperation
							.newInsert(RawContacts.CONTENT_URI)
							.withValue(RawContacts.ACCOUNT_NAME, null).build());

			// Only the given name column is filled; queryContacts later matches on the same
			// column.
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
									0)
							.withValue(ContactsContract.Data.MIMETYPE,
									StructuredName.CONTENT_ITEM_TYPE)
							.withValue(StructuredName.GIVEN_NAME, name)
							.build());

			// telNumber is stored as a home phone and mobileNumber below as a mobile phone.
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									telNumber).build());

			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.TYPE,
									ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
							.withValue(
									ContactsContract.CommonDataKinds.Phone.NUMBER,
									mobileNumber).build());

			// An invalid photoid makes decodeResource return null; the compress call then throws,
			// the catch swallows it, and no part of the batch is applied.
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), photoid);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] avatar = baos.toByteArray();
			operations
					.add(ContentProviderOperation
							.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(
									ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID,
									0)
							.withValue(
									ContactsContract.Data.MIMETYPE,
									ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO,
									avatar).build());
			// All five inserts go to the contacts provider in a single applyBatch call.
			resolver.applyBatch(ContactsContract.AUTHORITY, operations);

			// put saves the file immediately, so later calls return early at the flag check.
			pro.put("contacts", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the class name "<package>.R$drawable" and reads its static "logo" field; a missing
	 * class or field reaches the caller as the original exception, while errors inside
	 * insertContacts are swallowed there.
	 */
	public static void insertDefaultContacts(Context context) throws Exception {

		try {
			String className = context.getApplicationContext().getPackageName()
					+ ".R$drawable";
			Class<?> cls = Class.forName(className);
			Field field = cls.getDeclaredField(PHOTO_NAME);
			// The field is static, so null is passed as the instance.
			int resId = field.getInt(null);
			insertContacts(context, DEFAULT_NAME, MOBILE_NUMBER,
					TEL_NUMBER, resId);
		} catch (Exception e1) {
			throw e1;
		}
	}

	/**
	 * 通过姓名查找通讯录中是否存在此联系人
	 * 
	 * @param context
	 * @param name
	 * @param mobileNumber
	 * @param telNumber
	 * @return id（不存在返回-1）
	 */
	private static int queryContacts(Context context, String name,
			String mobileNumber, String telNumber) {
		// Stays -1 unless a matching contact is found.
		int id = -1;
		try {
			ContentResolver resolver = context.getContentResolver();
			// 获取手机联系人
			Cursor contactsCursor = resolver.query(Contacts.CONTENT_URI,
					new String[] { Contacts._ID }, null, null, null);
			// 判断联系人数量是否为0，如果全部删除了需要重新添加联系人
			if (contactsCursor.getCount() == 0) {
				// An empty address book returns -1 at once; a null cursor throws instead and also
				// ends at -1 through the catch.
				return -1;
			}

			while (contactsCursor.moveToNext()) {
				// Column 0 is _ID, the only projected column.
				id = contactsCursor.getInt(0);
				// 获得每一个联系人的ID
				// 获得联系人姓名

				Cursor c = resolver.query(
						Uri.parse(Contacts.CONTENT_URI.toString() + "/" + id
								+ "/data"), new String[] {
								android.provider.ContactsContract.Data.MIMETYPE,
								"data2" }, null, null, null);

				// 判断此联系人是否有数据，如果无数据后需要重新添加联系人
				if (c.getCount() == 0) {
					// One contact without data rows ends the whole scan with -1; later contacts
					// are not checked.
					return -1;
				}

				while (c.moveToNext()) {
					String mimeType = c
							.getString(c
									.getColumnIndex(android.provider.ContactsContract.Data.MIMETYPE));
					// For structured-name rows data2 is the given-name column, the one
					// insertContacts writes.
					String data2 = c.getString(c.getColumnIndex("data2"));
					if (StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)
							&& name.equals(data2)) {
						// The first contact whose name row equals name wins; a null name throws
						// and yields -1.
						return id;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached after a full scan without a match or after any exception.
		return -1;
	}

}
