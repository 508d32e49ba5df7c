/*
 * Serves the sticker database's pack table read-only through a content provider. Each query
 * fetches the shared DatabaseHelper database and passes the projection, selection, arguments and
 * sort order straight to SQLite, while insert, delete and update throw.
 */
package com.ps.npc.www.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** Serves db_table_name_typesubject at EmojiUri.CONTENT_URI. */
public class EmojiProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// Opens nothing here; the DatabaseHelper singleton is created by the first query through
		// getInstance.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri is never matched, so any URI sent to this provider reads the pack table.
		return DatabaseHelper.getReadableDatabase(getContext()).query(DatabaseHelper.TABLE_TYPESUBJECT,
				projection, selection, selectionArgs, null, null, sortOrder);
	}

	/** Read-only: GridViewActivity writes the packs through DatabaseHelper. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		// No MIME type is declared for any URI.
		return null;
	}
}
