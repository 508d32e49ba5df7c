/*
 * Builds the pack's image URLs from its end count, shows them in a grid and, on the add button,
 * writes one pack row and one row per image. The pack row's insert id is stored in every image
 * row, which links each image to its pack.
 */
package com.ps.npc.www.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.ps.npc.www.R;
import com.ps.npc.www.adapter.PreviewPagerAdapter;
import com.ps.npc.www.db.DatabaseHelper;
import com.ps.npc.www.model.ChildInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One emoji pack ("intent_value"): its images image_url + n + ".png" for n from 1 below end (a
 * PreviewPagerAdapter grid: one blank cell after them), and a button that adds the pack with its
 * images to the database and returns result 1.
 */
public class GridViewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gridview);
		final ChildInfo pack = (ChildInfo) getIntent().getSerializableExtra("intent_value");
		setTitle(pack.Name);
		final List<String> images = new ArrayList<String>();
		// end is exclusive here: end "5" gives the four images 1.png to 4.png, and end "1" gives
		// none.
		for (int n = 1; n < Integer.parseInt(pack.end); n++) {
			images.add(pack.image_url + n + ".png");
		}
		PreviewPagerAdapter adapter = new PreviewPagerAdapter();
		adapter.setContext(this);
		adapter.setImagePrefix(pack.image_url);
		// The index just past the last image, which is where the grid puts its extra cell.
		adapter.setSpecialIndex(images.size());
		((GridView) findViewById(R.id.grid_images)).setAdapter(adapter);
		View add = findViewById(R.id.btn_add_pack);
		// mark 1 means the pack is already saved, so the button is disabled and the pack cannot be
		// added again from here.
		add.setEnabled(pack.mark != 1);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabase db = DatabaseHelper.getInstance(GridViewActivity.this).getWritableDatabase();
				ContentValues row = new ContentValues();
				row.put("Name", pack.Name);
				row.put("image_url", pack.image_url);
				// SQLiteDatabase.insert returns the new row id, or -1 on failure; that value goes
				// into the "id" column of every image row.
				long id = db.insert(DatabaseHelper.TABLE_TYPESUBJECT, null, row);
				for (String image : images) {
					row = new ContentValues();
					row.put("id", id);
					row.put("Name", pack.Name);
					row.put("image", image);
					db.insert(DatabaseHelper.TABLE_SUBJECT, null, row);
				}
				// Result code 1 tells the calling screen that the pack was added.
				setResult(1);
				finish();
			}
		});
	}
}
