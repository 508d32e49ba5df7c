package com.ps.npc.www.db;

import android.net.Uri;

/** Where EmojiProvider serves the emoji packs the user added (db_table_name_typesubject). */
public class EmojiUri {

	public static final String AUTHORITY = "com.ps.npc.www.emoji";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHelper.TABLE_TYPESUBJECT);
}
