/*
 * Caches category entries with an integer weight in their own SQLite table, keyed by id. As with
 * the history store, open must be called before any insert or query, and close nulls the database
 * field again. Queries by name return rows with the highest weight first, and a version change
 * drops the table and recreates it empty.
 */
package com.fendezo.ixuanzhuang.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;

public class LabCacheDatabase {

	private static String DB_NAME = "labs.db";

	private static int DB_VERSION = 2;

	private static String TABLE_NAME = "labcache";

	public static String COLUMN_KEY = "id";

	public static String COLUMN_NAME = "name";

	public static String COLUMN_CACHE_KEY = "cacheKey";

	public static String COLUMN_IMG_URL = "imgUrl";

	public static String COLUMN_IMG_SIZE = "imgSize";

	public static String COLUMN_SUFFIX = "suffix";

	public static String COLUMN_WEIGHT = "weight";

	/**
	 * Id is the primary key here, so a second insert with the same id fails instead of replacing
	 * the row.
	 */
	private static String CREATE_TABLE_SQL = "create table " + TABLE_NAME
			+ "(" + COLUMN_KEY + " text primary key," + COLUMN_CACHE_KEY
			+ " text not null," + COLUMN_IMG_URL + " text not null,"
			+ COLUMN_NAME + " text not null," + COLUMN_IMG_SIZE
			+ " text not null," + COLUMN_SUFFIX + " text not null,"
			+ COLUMN_WEIGHT + " interger not null)";

	private static String DROP_TABLE_SQL = "drop table if exists " + TABLE_NAME
			+ " ";

	private CacheOpenHelper dbHelper;

	private SQLiteDatabase database;

	@SuppressWarnings("unused")
	private Context context;

	/**
	 * The class lock guards only helper creation; open and close lock the instance.
	 */
	public LabCacheDatabase(Context context) {
		this.context = context;
		synchronized (LabCacheDatabase.class) {
			dbHelper = new CacheOpenHelper(context, DB_NAME, null, DB_VERSION);
		}
	}

	/**
	 * Returns this for chaining, and falls back to a readable database only when the writable one
	 * comes back null.
	 */
	public synchronized LabCacheDatabase open() {
		database = dbHelper.getWritableDatabase();
		if (database == null) {
			database = dbHelper.getReadableDatabase();
		}
		return this;
	}

	public boolean isOpen() {
		return database != null;
	}

	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * Copies every CategoryInfo field, including weight, into insert.
	 */
	public long insertItem(CategoryInfo categoryInfo) {
		return insert(categoryInfo.id, categoryInfo.name, categoryInfo.cacheKey,
				categoryInfo.imgUrl, categoryInfo.imgSize, categoryInfo.suffix,
				categoryInfo.weight);
	}

	public int deleteByKey(String key) {
		return database.delete(TABLE_NAME, COLUMN_KEY + "=?",
				new String[] { key });
	}

	public long insert(String key, String name, String cacheKey,
			String imgUrl, String imgSize, String suffix, int weight) {

		// Unlike the history store, nothing is deleted first. Example: inserting id "x" twice
		// returns -1 on the second call and keeps the first row's values.
		ContentValues values = new ContentValues();
		values.put(LabCacheDatabase.COLUMN_KEY, key);
		values.put(LabCacheDatabase.COLUMN_CACHE_KEY, cacheKey);
		values.put(LabCacheDatabase.COLUMN_IMG_URL, imgUrl);
		values.put(LabCacheDatabase.COLUMN_NAME, name);
		values.put(LabCacheDatabase.COLUMN_IMG_SIZE, imgSize);
		values.put(LabCacheDatabase.COLUMN_SUFFIX, suffix);
		values.put(LabCacheDatabase.COLUMN_WEIGHT, weight);

		return database.insert(TABLE_NAME, null, values);
	}

	/**
	 * Rows come back in no defined order; use queryByName with an empty name to get them sorted by
	 * weight.
	 */
	public Cursor queryAll() {
		return database.query(LabCacheDatabase.TABLE_NAME, new String[] {
                LabCacheDatabase.COLUMN_KEY, LabCacheDatabase.COLUMN_CACHE_KEY,
                LabCacheDatabase.COLUMN_IMG_URL, LabCacheDatabase.COLUMN_NAME,
                LabCacheDatabase.COLUMN_IMG_SIZE, LabCacheDatabase.COLUMN_SUFFIX,
                LabCacheDatabase.COLUMN_WEIGHT }, null, null, null, null,
                null);
	}

	public Cursor queryByName(String name) {

		// With an empty or null name, both the selection and its arguments are null, so every row
		// is returned ordered by weight, highest first. Example: weights 5, 9 and 1 come back as
		// 9, 5, 1.
		String selection = TextUtils.isEmpty(name) ? null : "(" + COLUMN_NAME
				+ " LIKE ?)";
		String[] selectionArgs = TextUtils.isEmpty(name) ? null
				: new String[] { "%" + name + "%" };

		return database.query(LabCacheDatabase.TABLE_NAME, new String[] {
                LabCacheDatabase.COLUMN_KEY, LabCacheDatabase.COLUMN_CACHE_KEY,
                LabCacheDatabase.COLUMN_IMG_URL, LabCacheDatabase.COLUMN_NAME,
                LabCacheDatabase.COLUMN_IMG_SIZE, LabCacheDatabase.COLUMN_SUFFIX,
                LabCacheDatabase.COLUMN_WEIGHT }, selection, selectionArgs, null, null,
				LabCacheDatabase.COLUMN_WEIGHT + " desc");
	}

	private class CacheOpenHelper extends SQLiteOpenHelper {

		public CacheOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_TABLE_SQL);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change clears the cache by dropping the table and calling onCreate.
			db.execSQL(DROP_TABLE_SQL);
			onCreate(db);
		}

	}
}
