/*
 * Shows the puzzlebuiler_layout screen and calls enable() on its three PhotoViews: img_back,
 * img_main and img_front. onClick handles nothing, and no view is registered with it here.
 */
package com.ps.npc.www.ui;

import android.os.Bundle;
import android.view.View;

import com.jyx.baseactivity.BaseActivity;
import com.jyx.view.photoview.PhotoView;
import com.ps.npc.www.R;

public class PuzzleActivity extends BaseActivity implements View.OnClickListener{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.puzzlebuiler_layout);
		PhotoView photoView = (PhotoView)findViewById(R.id.img_back);
		photoView.enable();
		PhotoView photoView1 = (PhotoView)findViewById(R.id.img_main);
		photoView1.enable();
		PhotoView photoView2 = (PhotoView)findViewById(R.id.img_front);
		photoView2.enable();

	}

	@Override
	public void onClick(View v) {
	}
}
