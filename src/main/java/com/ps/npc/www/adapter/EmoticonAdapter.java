/*
 * Shows one page of emoticon images in a grid. Each name is loaded as a bitmap from the assets
 * folder "emoticons/", and a click on its image reports that name to the listener given at
 * construction. Bitmaps are decoded again on each getView call, with no cache kept.
 */
package com.ps.npc.www.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ps.npc.www.R;

import java.io.InputStream;
import java.util.ArrayList;

public class EmoticonAdapter extends BaseAdapter {
	private int pageIndex;
	private ArrayList<String> emoticonNames;
	Context context;
	EmoticonAdapter.OnEmoticonClickListener listener;

	public EmoticonAdapter(Context context, ArrayList<String> names,
			int pageIndex, OnEmoticonClickListener listener) {
		this.context = context;
		this.emoticonNames = names;
		this.pageIndex = pageIndex;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return emoticonNames.size();
	}

	@Override
	public String getItem(int position) {
		return this.emoticonNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * If the asset cannot be opened, the exception is printed and a null stream reaches
	 * decodeStream, which returns null, so the image view is cleared. The stream is closed only
	 * after decoding.
	 */
	private Bitmap loadEmoticon(String name) {
		AssetManager mngr = this.context.getAssets();
		InputStream in = null;

		try {
			in = mngr.open("emoticons/" + name);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Bitmap bmp = BitmapFactory.decodeStream(in, null, null);
		if (in != null) {
			try {
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bmp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView when one is offered and inflates the emoticon cell only when none is
		// given.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = li.inflate(R.layout.view_item_emoticon, null);
		}
		final String name = emoticonNames.get(position);
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_emoticon);
		iv.setImageBitmap(loadEmoticon(name));
		// A new listener is attached on each bind, so the captured name matches the current
		// position even for a reused view. listener must be non-null by the time of a click.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onEmoticonClick(name);
			}
		});
		return convertView;
	}

	public interface OnEmoticonClickListener {
		void onEmoticonClick(String name);
	}
}
