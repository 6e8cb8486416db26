/*
 * Wraps DBHelper with insert, delete, update and query calls that each open the writable database,
 * run one operation and close it again, so no connection is kept between calls. The three write
 * calls turn the SQLite result into a boolean, and query collects one string per result row.
 */
package com.dorrerix.golf.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager{
	private DBHelper helper = null;

	public DBManager(Context context) {
		helper = new DBHelper(context);
	}

	public boolean insert(String table, String nullColumnHack,
			ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, so the > 0 test turns
		// failure into false.
		boolean flag = db.insert(table, nullColumnHack, values) > 0;
		db.close();
		return flag;
	}

	public boolean delete(String table, String whereClause,
			String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// delete returns the number of rows removed, so a where clause matching nothing gives
		// false.
		boolean flag = db.delete(table, whereClause, whereArgs) > 0;
		db.close();
		return flag;
	}

	public boolean update(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Like delete, zero matched rows gives false even when the statement itself succeeded.
		boolean flag = db.update(table, values, whereClause, whereArgs) > 0;
		db.close();
		return flag;
	}

	public List<String> query(boolean distinct, String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		SQLiteDatabase db = helper.getWritableDatabase();
		List<String> list = new ArrayList<String>();
		try {
			Cursor c = db.query(distinct, table, columns, selection,
					selectionArgs, groupBy, having, orderBy, limit);
			// The nested finally blocks close the cursor before the database, even when reading a
			// row throws.
			try {
				while (c.moveToNext()) {
					// getColumnIndexOrThrow throws IllegalArgumentException when the result has no
					// column called "name", so the columns argument must produce one.
					String name = c.getString(c.getColumnIndexOrThrow("name"));
					list.add(name);
				}
			} finally {
				c.close();
			}
		} finally {
			db.close();
		}
		return list;
	}

}
