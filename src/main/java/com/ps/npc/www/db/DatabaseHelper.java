package com.ps.npc.www.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's sticker database. db_table_name_typesubject holds one row per emoji pack the user added
 * (_id, Name, image_url); db_table_name_subject holds one row per image of a pack (id = the pack's
 * _id, Name = the pack's name, image = the image's URL).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String TABLE_TYPESUBJECT = "db_table_name_typesubject";
	public static final String TABLE_SUBJECT = "db_table_name_subject";

	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, "emoji.db", null, 1);
	}

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
	}

	public static DatabaseHelper getInstance(Context context) {
		init(context);
		return instance;
	}

	public static SQLiteDatabase getReadableDatabase(Context context) {
		return getInstance(context).getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE_TYPESUBJECT
				+ " (_id integer primary key autoincrement, Name text, image_url text)");
		db.execSQL("create table " + TABLE_SUBJECT
				+ " (_id integer primary key autoincrement, id integer, Name text, image text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Every row of the cursor as ContentValues (column name -> value); closes the cursor. None for null. */
	public List<ContentValues> cursorToList(Cursor cursor) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		if (cursor == null) {
			return rows;
		}
		while (cursor.moveToNext()) {
			ContentValues row = new ContentValues();
			DatabaseUtils.cursorRowToContentValues(cursor, row);
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	public void deleteRow(String table, String column, String value) {
		getWritableDatabase().delete(table, column + " = ?", new String[] { value });
	}
}
