/*
 * Binds rows of a MediaStore images cursor to image cells. newView inflates the layout given at
 * construction and keeps an ItemHolder as its tag. bindView builds the content URI of the row's
 * image from its _ID, resolves it to a file path and shows it with FinalBitmap. The base class
 * registers a content observer on the cursor. getRealPathFromUri is static and can be used on its
 * own to turn file or content URIs into paths.
 */
package com.ps.npc.www.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cursoradapter.widget.CursorAdapter;

import com.ps.npc.www.R;

import lib.base.holder.ItemHolder;

import net.tsz.afinal.FinalBitmap;

public class MediaCursorAdapter extends CursorAdapter {


	/**
	 * resId is the row layout inflated in newView.
	 */
	private int layoutResId;
	private Context context;
	Cursor cursor;

	public MediaCursorAdapter(Context context,Cursor c,int resId) {
		super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		layoutResId = resId;
		this.context = context;
		cursor=c;
	}

	/**
	 * Returns null for a null URI. For a file URI or one with no scheme it returns the URI's own
	 * path, and for a content URI it returns the DATA column of the first row. Any other scheme
	 * gives null, as does a query that finds no row or no DATA column; for example, a URI with
	 * scheme http yields null.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		if (contentUri == null) {
			return null;
		}
		String path = null;
		String scheme = contentUri.getScheme();
		if (scheme == null) {
			path = contentUri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			path = contentUri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			final String[] columns = {MediaStore.Images.Media.DATA};
			// The query cursor is closed after reading, whether or not a row was found.
			Cursor cursor = context.getContentResolver().query(contentUri, columns, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (columnIndex>-1) {
						path = cursor.getString(columnIndex);
					}
				}
				cursor.close();
			}
		}
		return path;
	}

	public void bindView(View view, Context context, Cursor cursor) {
		// The holder is the tag stored in newView, which the base class calls before bindView for
		// each new row.
		ItemHolder holder = (ItemHolder) view.getTag();

		try{
			// Appending the row's _ID to the external images URI gives a content URI ending in /42
			// for id 42, which is then resolved to a file path.
			Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
					.appendPath(Long.toString(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)))).build();

			FinalBitmap fb=FinalBitmap.create(this.context);
			fb.display(holder.imageView,getRealPathFromUri(this.context,uri));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		LayoutInflater li = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout) li.inflate(
				layoutResId, parent, false);
		ItemHolder holder = new ItemHolder();
		holder.imageView = (ImageView) layout.findViewById(R.id.image);

		layout.setTag(holder);

		return layout;
	}
}
