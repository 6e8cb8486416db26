/*
 * Holds the SQLite database name, table name, schema version and column name from which DBHelper
 * builds its table; FieldEntry inherits the _ID column name from BaseColumns.
 */
package com.dorrerix.golf.db;

import android.provider.BaseColumns;

/**   
* 类名称：Contract   
* 类描述：定义SQLite数据库中的表和字段名称   
*/
public final class Contract {

	public Contract() {
	}

	/**
	 * 
	 * 类名称：FieldEntry
	 * 类描述：定义列名 
	 * 
	 */
	public static abstract class FieldEntry implements BaseColumns {

		public static final String DATABASE_NAME = "city";
		public static final String DATABASE_TABLE = "city";
		public static final int DATABASE_VERSION = 1;
		public static final String COLUMNS_CITY = "cityname";
	}
}
