/*
 * Answers, for the watchdog, whether a package is on the lock list. Each find opens a
 * parameterized query on applock.db and closes its cursor before returning.
 */
package com.ralrezo.mobilesafe.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.ralrezo.mobilesafe.db.AppLockDBOpenHelper;

/**
 * The lock list of the app lock: the packages whose start asks for the password.
 */
public class AppLockDao {
	private AppLockDBOpenHelper helper;

	public AppLockDao(Context context) {
		helper = new AppLockDBOpenHelper(context);
	}

	public boolean find(String packname) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select _id from applock where packname = ?", new String[] { packname });
		// True as soon as one row matches, so a package stored twice still counts once.
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}
}
