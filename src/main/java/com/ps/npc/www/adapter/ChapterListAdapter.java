/*
 * Binds a list of ChildInfo entries from the base adapter's list into chapter rows. Each row shows
 * a name, a count one less than the entry's end value, an optional flag, a thumbnail and a mark
 * label. In mode 1 it also shows a hint chosen by end-value thresholds. The row layout carries its
 * ChildInfo as a tag, so onClick can open GridViewActivity for that entry and expect a result
 * under request code 1. A Handler can switch a given TextView to the signed label and set loaded
 * when it receives message 1.
 */
package com.ps.npc.www.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.npc.www.R;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.ui.GridViewActivity;

import lib.base.adapter.BaseListAdapter;
import lib.base.holder.ItemHolder;

import net.tsz.afinal.FinalBitmap;

public class ChapterListAdapter extends BaseListAdapter implements View.OnClickListener {
	private ItemHolder holder;
	private int mode;

	/**
	 * Created without a Looper argument, so it delivers messages on the Looper of the thread that
	 * constructs the adapter. For message 1, msg.obj must be a TextView, or the cast throws.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				TextView view = (TextView) msg.obj;
				view.setText(R.string.do_sign);
				loaded = true;
			}
		};
	};
	public boolean loaded = false;

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Inflates a new row on every call and ignores convertView. It stores a new holder in the
	 * shared holder field, which therefore always points at the row built last.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.view_item_chapter, null);
		holder = new ItemHolder();
		holder.nameView = (TextView) view.findViewById(R.id.txt_chapter_name);
		holder.countView = (TextView) view.findViewById(R.id.txt_chapter_count);
		holder.hintView = (TextView) view.findViewById(butterknife.R.id.text2);
		holder.itemLayout = (LinearLayout) view.findViewById(R.id.layout_item);
		holder.imageView = (ImageView) view.findViewById(R.id.thumbnail_iv);

		holder.subLayout = (LinearLayout) view.findViewById(R.id.layout_up);
		holder.markView = (TextView) view.findViewById(R.id.txt_do_sign);
		holder.flagView = (TextView) view.findViewById(R.id.txt_chapter);
		view.setTag(holder);

		ChildInfo BeanInfo = (ChildInfo) list.get(position);
		holder.itemLayout.setOnClickListener(this);

		holder.nameView.setText(BeanInfo.Name);
		// end must be a decimal integer string, or parseInt throws NumberFormatException. For
		// example, end "120" is shown as "119" followed by the chapter-count label.
		int count=Integer.parseInt(BeanInfo.end);
		String countTxt=(count-1)+activity.getResources().getString(R.string.novel_chapter_count);
		holder.countView.setText(countTxt);
		holder.itemLayout.setTag(BeanInfo);

		if(TextUtils.isEmpty(BeanInfo.flag)){
			holder.flagView.setVisibility(View.GONE);
		}else{
			holder.flagView.setVisibility(View.VISIBLE);
			holder.flagView.setText(BeanInfo.flag);
		}
		// Mode 1 picks the hint's leading number from end: above 200 gives 300, 151 to 200 gives
		// 200, 101 to 150 gives 150, 51 to 100 gives 100, and anything lower gives 80. For
		// example, end 160 fails the first test and passes the second, giving "200".
		if (mode == 1) {
			holder.hintView.setVisibility(View.VISIBLE);
			if (Integer.parseInt(BeanInfo.end) > 200) {
				holder.hintView.setText("300"
						+ activity.getResources().getString(
								R.string.discuss_novel_download));
			} else if (Integer.parseInt(BeanInfo.end) > 150) {
				holder.hintView.setText("200"
						+ activity.getResources().getString(
								R.string.discuss_novel_download));
			} else if (Integer.parseInt(BeanInfo.end) > 100) {
				holder.hintView.setText("150"
						+ activity.getResources().getString(
								R.string.discuss_novel_download));
			} else if (Integer.parseInt(BeanInfo.end) > 50) {
				holder.hintView.setText("100"
						+ activity.getResources().getString(
								R.string.discuss_novel_download));
			} else {
				holder.hintView.setText("80"
						+ activity.getResources().getString(
								R.string.discuss_novel_download));
			}
		} else {
			holder.hintView.setVisibility(View.GONE);
		}
		// A mark of 1 shows the signed label and clears the click listener. Any other value shows
		// the unsigned label and routes clicks to this adapter. The ChildInfo tag is set in both
		// branches.
		if (BeanInfo.mark == 1) {
			holder.markView.setText(R.string.do_sign);
			holder.markView.setOnClickListener(null);
			holder.markView.setTag(BeanInfo);
		} else {
			holder.markView.setText(R.string.do_not_sign);
			holder.markView.setOnClickListener(this);
			holder.markView.setTag(BeanInfo);
		}

		// The thumbnail URL is image_url with "1.png" appended, so image_url must end exactly
		// where the file name begins.
		FinalBitmap fb = FinalBitmap.create(activity);
		fb.display(holder.imageView, BeanInfo.image_url + "1.png");
		return view;
	}

	/**
	 * Only clicks from the row layout act. Its tag holds the ChildInfo set in getView, which is
	 * passed as the "intent_value" extra to GridViewActivity, started for result with request code
	 * 1.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_item:
			ChildInfo BeanInfo = (ChildInfo) v.getTag();
			Intent intent = new Intent();
			intent.setClass(activity, GridViewActivity.class);
			intent.putExtra("intent_value", BeanInfo);
			activity.startActivityForResult(intent, 1);
			break;
		}
	}
}
