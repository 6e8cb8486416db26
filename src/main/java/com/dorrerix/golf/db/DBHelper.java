/*
 * Opens or creates the SQLite database named in Contract at the version given there. On first
 * creation it runs one statement that makes the city table with an autoincrement integer id and a
 * non-null city name column.
 */
package com.dorrerix.golf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**   
* 类名称：DBHelper   
* 类描述：继承SQLiteOpenHelper，在onCreate中建表
*/
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Built once from Contract's names, so renaming a column there changes the schema only for a
	 * newly created database.
	 */
	public final static String CREATE_DATABASE = "CREATE TABLE "
			+ Contract.FieldEntry.DATABASE_TABLE + " (" + Contract.FieldEntry._ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ Contract.FieldEntry.COLUMNS_CITY + " VARCHAR(20) NOT NULL);";

	public DBHelper(Context context) {
		super(context, Contract.FieldEntry.DATABASE_NAME, null,
				Contract.FieldEntry.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_DATABASE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
