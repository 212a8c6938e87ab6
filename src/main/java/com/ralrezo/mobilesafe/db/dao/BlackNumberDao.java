/*
 * Reads and writes the blacklist table through parameterized SQL, so numbers are never pasted into
 * the statement text. Each call gets its database from the helper. Every cursor is closed before
 * the method returns.
 */
package com.ralrezo.mobilesafe.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.ralrezo.mobilesafe.db.BlackNumberDBOpenHelper;
import com.ralrezo.mobilesafe.domain.BlackNumberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The blocked numbers. The database stays open: the blacklist screen reads it from a thread of
 * its own while the screen's thread writes.
 */
public class BlackNumberDao {
	private BlackNumberDBOpenHelper helper;

	public BlackNumberDao(Context context) {
		helper = new BlackNumberDBOpenHelper(context);
	}

	/**
	 * No check for an existing row: adding a listed number stores a second row, and update and
	 * delete then act on every row with that number.
	 */
	public void add(String number, String mode) {
		helper.getWritableDatabase().execSQL("insert into blacknumber (number, mode) values (?, ?)",
				new Object[] { number, mode });
	}

	/**
	 * A number that is not listed matches no row, and nothing changes.
	 */
	public void update(String number, String mode) {
		helper.getWritableDatabase().execSQL("update blacknumber set mode = ? where number = ?",
				new Object[] { mode, number });
	}

	public void delete(String number) {
		helper.getWritableDatabase().execSQL("delete from blacknumber where number = ?",
				new Object[] { number });
	}

	/**
	 * @return the mode of the number, or null when it is not listed
	 */
	public String findMode(String number) {
		// Rows match on the exact stored text, so "123" and "+123" are different numbers.
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select mode from blacknumber where number = ?", new String[] { number });
		String mode = null;
		// Only the first matching row is read, so a duplicated number reports one of its modes.
		if (cursor.moveToNext()) {
			mode = cursor.getString(0);
		}
		cursor.close();
		return mode;
	}

	/**
	 * One page, newest first: at most maxnumber rows, from offset.
	 */
	public List<BlackNumberInfo> findAllPart(int offset, int maxnumber) {
		// Newest first comes from ordering by the autoincrement id. With offset 20 and maxnumber
		// 20 this returns the 21st to 40th most recent rows. A page past the end comes back as an
		// empty list.
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"select number, mode from blacknumber order by _id desc limit ? offset ?",
				new String[] { String.valueOf(maxnumber), String.valueOf(offset) });
		List<BlackNumberInfo> infos = new ArrayList<BlackNumberInfo>();
		while (cursor.moveToNext()) {
			BlackNumberInfo info = new BlackNumberInfo();
			info.setNumber(cursor.getString(0));
			info.setMode(cursor.getString(1));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}
}
