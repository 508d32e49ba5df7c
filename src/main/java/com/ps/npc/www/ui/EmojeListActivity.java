/*
 * Shows a server-fed, paged list of entries and flags the ones whose Name matches a row already
 * stored in the local content provider. onCreate reads the stored rows first. It then shows an
 * empty layout when there is no network and no cached list; otherwise initViews builds the adapter
 * and requests page 0. Each later page is requested when the list reaches its bottom. Page 0
 * replaces the adapter data and caches the raw JSON, while later pages append to it. Leaving by
 * back key, home or back_icon returns result 1 when adapter.loaded is true, else 0.
 */
package com.ps.npc.www.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;

import com.jyx.uitl.ConfigHelper;
import com.jyx.uitl.ImageSaver;
import com.jyx.uitl.NetworkUtil;
import com.jyx.uitl.ToastUtil;
import com.jyx.view.DropDownListView;
import com.ps.npc.www.R;
import com.ps.npc.www.ad.AdManager;
import com.ps.npc.www.adapter.ChapterListAdapter;
import com.ps.npc.www.model.ChildInfo;
import com.ps.npc.www.model.EmojiListResponse;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.db.EmojiUri;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojeListActivity extends AppCompatActivity implements View.OnClickListener {

	private DropDownListView listView;
	private ChapterListAdapter adapter;
	private int mode;
	private ActionBar actionBar;
	private List<ContentValues> savedValues;
	/**
	 * Doubles as the cache key: onCreate checks ImageSaver.hasCache with it and loadPage saves the
	 * page-0 response under it, so both must use the same string.
	 */
	String listUrl = "http://app.example/OldCode/get_huazhongren_en_res_table.php"; //服务器列表地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true); //使左上角图标是否显示，如果设成false，则没有程序图标，仅仅就个标题，否则，显示应用程序图标，对应id为android.R.id.home，对应ActionBar.DISPLAY_SHOW_HOME
		actionBar.setTitle(R.string.extra_chapter);
		// Stored rows are read once here and never refreshed while this instance lives;
		// savedValues stays null when the query gives no cursor or zero rows.
		Cursor cursor = getContentResolver().query(EmojiUri.CONTENT_URI, null, null,
				null, null);
		if (cursor != null && cursor.getCount() != 0) {
			savedValues = DatabaseHelper.getInstance(this).cursorToList(
					cursor);
		}
		// The cursor is closed only after its rows have been copied into savedValues.
		if (cursor != null) {
			cursor.close();
		}
		// Without network and without a cached list there is nothing to show
		if(!NetworkUtil.getInstance().isNetworkAvailable(this)&&!ImageSaver.hasCache(this, listUrl)){
			setContentView(R.layout.empty);
			return;
		}
		setContentView(R.layout.activity_emojelist);

		initViews();
		// Ads start only when the stored "gdtviewtag" flag is true.
		if(ConfigHelper.getInstance(this).getBoolean("gdtviewtag")){
			AdManager.getInstance().initAd(this);
		}

	}

	private void initViews() {
		listView = (DropDownListView) findViewById(R.id.lv_emojeList);
		// Paging is driven only by reaching the bottom; pull-down refresh is turned off.
		listView.setOnBottomStyle(true);
		listView.setAutoLoadOnBottom(true);
		listView.setDropDownStyle(false);
		listView.setFooterDefaultText(getString(R.string.pull_to_load_more));
		adapter = new ChapterListAdapter();
		adapter.setContext(this);
		// The adapter starts with the empty items list, which a successful page-0 response
		// replaces.
		adapter.setData(items);
		adapter.setMode(mode);
		listView.setAdapter(adapter);
		listView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pre-increment advances the counter before the request, so the first bottom reach
				// after page 0 asks for page 1; the counter is not rolled back when a request
				// fails.
				loadPage(++page);
			}
		});
		loadPage(page);

	}

	private int page = 0;
	private List<ChildInfo> items = new ArrayList<ChildInfo>();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 stops bottom loading and switches the footer to the no-more text.
			if (msg.what == 1) {
				listView.onBottomComplete();
				listView.onDropDownComplete();
				listView.setOnBottomStyle(false);
				listView.setFooterDefaultText(getString(R.string.no_more));
			}
		}
	};

	public void loadPage(final int pageIndex) {
		// With size 50, page 2 requests listUrl?_package=<package>&size=50&page=2.
		final int size = 50;
		StringBuilder builder = new StringBuilder();
		builder.append(listUrl);
		builder.append("?_package=").append(getApplication().getPackageName());
		builder.append("&size=").append(size).append("&page=").append(pageIndex);

		HttpMannanger.getSafeHttp(this, builder.toString(), new HttpCallBack() {

			@Override
			public void onBackListenerSuceesse(final Object object) {
				try {
					EmojiListResponse response = JSON.parseObject(object.toString(),EmojiListResponse.class);
					if (response.J_return) {
						if (pageIndex == 0) {
							adapter.setData(
									response.J_data);
							ImageSaver.saveCache(EmojeListActivity.this,object.toString(),listUrl);
						} else {
							List<ChildInfo> dalay = adapter
									.getData();
							dalay.addAll(response.J_data);
							adapter.setData(dalay);
						}
						adapter.notifyDataSetChanged();
						listView.onBottomComplete();
						try {
							// An empty page ends paging through the handler.
							if (response.J_data.size() == 0) {
								handler.sendEmptyMessage(1);
							}
							// This compares the adapter's total against size, not this page's
							// count. A first page of 30 items (30 < 50) ends paging at once. After
							// pages of 50 and 20, the total is 70, so paging continues until an
							// empty page arrives.
							if(adapter.getData().size() < size){
								listView.onBottomComplete();
								listView.onDropDownComplete();
								listView.setOnBottomStyle(false);
								listView.setFooterDefaultText(getString(R.string.no_more));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.show(EmojeListActivity.this, R.string.request_failed,
								2000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.show(EmojeListActivity.this, R.string.parse_response_error,
							2000);
				}
				// Runs after every successful callback, even when parsing failed, and re-marks the
				// whole list; its exceptions are only logged.
				try{
					markExisting(savedValues,adapter.getData());
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onBackListenerFailer(final Object object) {
				// The failure payload's text is shown as a toast.
				ToastShowUtil.toast(EmojeListActivity.this, object.toString());
			}


			@Override
			public void onBackListenerSafeNetError(Object object) {

			}

		});
	}

	/**
	 * Sets mark to 1 on each item whose Name equals some stored row's "Name", checking every item
	 * against every row; marks are never reset to 0. It ends by refreshing the adapter.
	 */
	private void markExisting(List<ContentValues> savedValues,
			List<ChildInfo> items) {
		for (ChildInfo item : items) {
			for (ContentValues value : savedValues) {
				// The stored value is on the left, so a null item.Name simply fails to match.
				if (value.getAsString("Name").equals(item.Name)) {
					item.mark = 1;
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This relaunches the activity and finishes the current instance, so the list reloads from
		// page 0 and marks are recomputed; the caller gets result 1 (a pack was added).
		if (requestCode == 1 && resultCode == 1) {
			setResult(1);
			Intent intent = new Intent();
			intent.setClass(this, EmojeListActivity.class);
			// The relaunched instance is started for result with request code 10086.
			startActivityForResult(intent, 10086);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Result 1 tells the caller that the adapter reports something loaded; otherwise the
		// result is 0.
		if (v.getId() == R.id.back_icon) {
			Intent intent = new Intent();
			try{
				if (adapter.loaded) {
					setResult(1, intent);
				} else {
					setResult(0, intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// adapter is null when onCreate returned early with the empty layout, hence the null
			// check.
			if (adapter != null && adapter.loaded) {
				setResult(1, intent);
			} else {
				setResult(0, intent);
			}
			finish();
			// Returning true consumes the back key, so the default handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent();
			try{
				if (adapter.loaded) {
					setResult(1, intent);
				} else {
					setResult(0, intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}
		// The home item still falls through to the superclass after finish().
		return super.onOptionsItemSelected(item);
	}

}
