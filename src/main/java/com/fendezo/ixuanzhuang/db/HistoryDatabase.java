/*
 * Stores a local history of category entries, each tagged with an integer type and a creation
 * time, in an SQLite table. A caller builds the object, calls open, then inserts or queries; every
 * data method uses the database field, which is null before open and after close. Inserting first
 * deletes rows with the same id, so repeating an id replaces the row and refreshes its time.
 * Filtered queries return the newest rows first. A schema version change drops the table, so
 * stored history is lost on upgrade.
 */
package com.fendezo.ixuanzhuang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;

public class HistoryDatabase {

	public static final int TYPE_PRIMARY = 1;

	public static final int TYPE_SECONDARY = 2;

	private static String DB_NAME = "historylabs.db";

	private static int DB_VERSION = 3;

	private static String TABLE_NAME = "labhistory";

	public static String COLUMN_KEY = "id";

	public static String COLUMN_NAME = "name";

	public static String COLUMN_CACHE_KEY = "cacheKey";

	public static String COLUMN_IMG_URL = "imgUrl";

	public static String COLUMN_IMG_SIZE = "imgSize";

	public static String COLUMN_SUFFIX = "suffix";

	public static String COLUMN_LAB_TYPE = "labtype";

	public static String COLUMN_CREATE_TIME = "createtime";

	/**
	 * Name, not id, is the primary key. Example: inserting id "a" named "Blue" and then id "b"
	 * named "Blue" deletes nothing for "b". The insert conflicts on name, returns -1, and keeps
	 * the first row.
	 */
	private static String CREATE_TABLE_SQL = "create table " + TABLE_NAME
			+ "(" + COLUMN_KEY + " text not null," + COLUMN_CACHE_KEY
			+ " text not null," + COLUMN_IMG_URL + " text not null,"
			+ COLUMN_NAME + " text primary key," + COLUMN_IMG_SIZE
			+ " text not null," + COLUMN_SUFFIX + " text not null,"
			+ COLUMN_LAB_TYPE + " interger not null," + COLUMN_CREATE_TIME
			+ " interger not null)";

	private static String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME
			+ " ";

	private HistoryOpenHelper dbHelper;

	private SQLiteDatabase database;

	public HistoryDatabase(Context context) {
		// The class lock guards only the creation of the helper; open and close are synchronized
		// on the instance instead.
		synchronized (HistoryDatabase.class) {
			dbHelper = new HistoryOpenHelper(context, DB_NAME, null, DB_VERSION);
		}
	}

	/**
	 * Returns this, so a call such as new HistoryDatabase(ctx).open().queryAll() can be chained.
	 */
	public synchronized HistoryDatabase open() {
		database = dbHelper.getWritableDatabase();
		if (database == null) {
			database = dbHelper.getReadableDatabase();
		}
		return this;
	}

	/**
	 * Reflects only whether open has run since the last close, not the state of the underlying
	 * connection.
	 */
	public boolean isOpen() {
		return database != null;
	}

	/**
	 * Nulls the field, so any later insert, delete or query needs another open.
	 */
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Copies the CategoryInfo fields into insert; the type is supplied by the caller, not read
	 * from the bean.
	 */
	public long insertItem(CategoryInfo categoryInfo, int labType) {
		return insert(categoryInfo.id, categoryInfo.name, categoryInfo.cacheKey,
				categoryInfo.imgUrl, categoryInfo.imgSize, categoryInfo.suffix, labType);
	}

	/**
	 * Matches on the id column and returns the number of rows removed, 0 when the id is absent.
	 */
	public int deleteByKey(String key) {
		return database.delete(TABLE_NAME, COLUMN_KEY + "=?",
				new String[] { key });
	}

	public long insert(String key, String name, String cacheKey,
			String imgUrl, String imgSize, String suffix, int labType) {
		// Removing any old row with this id makes repeated inserts of one id leave a single, fresh
		// row.
		deleteByKey(key);
		ContentValues values = new ContentValues();
		values.put(COLUMN_KEY, key);
		values.put(COLUMN_CACHE_KEY, cacheKey);
		values.put(COLUMN_IMG_URL, imgUrl);
		values.put(COLUMN_NAME, name);
		values.put(COLUMN_IMG_SIZE, imgSize);
		values.put(COLUMN_SUFFIX, suffix);
		values.put(HistoryDatabase.COLUMN_LAB_TYPE, labType);
		// The insert time in milliseconds drives the newest-first order of queryByNameAndType.
		values.put(COLUMN_CREATE_TIME, System.currentTimeMillis());
		return database.insert(TABLE_NAME, null, values);
	}

	/**
	 * No order is given, and the column order differs from queryByNameAndType, which puts create
	 * time before type. Callers should find columns by name.
	 */
	public Cursor queryAll() {
		return database.query(HistoryDatabase.TABLE_NAME, new String[] {
                HistoryDatabase.COLUMN_KEY, HistoryDatabase.COLUMN_CACHE_KEY,
                HistoryDatabase.COLUMN_IMG_URL, HistoryDatabase.COLUMN_NAME,
                HistoryDatabase.COLUMN_IMG_SIZE,
                HistoryDatabase.COLUMN_SUFFIX, HistoryDatabase.COLUMN_LAB_TYPE,
                HistoryDatabase.COLUMN_CREATE_TIME }, null, null, null, null,
				null);
	}

	public Cursor queryByNameAndType(String name, int labType) {

		// An empty or null name filters by type alone. Otherwise the name is matched as a
		// substring: "sun" with type 2 gives "(name LIKE ?) and labtype=2" with the argument
		// "%sun%".
		String selection = TextUtils.isEmpty(name) ? HistoryDatabase.COLUMN_LAB_TYPE
				+ "=" + labType
				: "(" + COLUMN_NAME + " LIKE ?) and "
						+ HistoryDatabase.COLUMN_LAB_TYPE + "=" + labType;
		// The name is bound as an argument, not concatenated, but any % or _ in it still acts as a
		// LIKE wildcard.
		String[] selectionArgs = TextUtils.isEmpty(name) ? null
				: new String[] { "%" + name + "%" };

		return database
				.query(HistoryDatabase.TABLE_NAME, new String[] {
                        HistoryDatabase.COLUMN_KEY,
                        HistoryDatabase.COLUMN_CACHE_KEY,
                        HistoryDatabase.COLUMN_IMG_URL,
                        HistoryDatabase.COLUMN_NAME,
                        HistoryDatabase.COLUMN_IMG_SIZE,
                        HistoryDatabase.COLUMN_SUFFIX,
                        HistoryDatabase.COLUMN_CREATE_TIME,
                        HistoryDatabase.COLUMN_LAB_TYPE }, selection, selectionArgs,
						null, null, HistoryDatabase.COLUMN_CREATE_TIME
								+ " desc");
	}

	private class HistoryOpenHelper extends SQLiteOpenHelper {

		public HistoryOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Upgrading from any older version drops the table and recreates it empty.
			db.execSQL(DROP_TABLE_SQL);
			onCreate(db);
		}

	}
}
